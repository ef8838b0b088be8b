/*
 * Binds DataCapture records to list rows. Each row shows the module, document, description,
 * activity, summary and creator, with a status tag, a selection check box and pass, reject and
 * cancel buttons. Button taps are registered as child clicks, so they are handled by whoever
 * listens on this adapter. The check box writes the selection straight into the item. Rows switch
 * between an action state and a finished state based on hasActioned.
 */
package com.zaldator.m18workflow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.view.tagview.TagView;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.DataCapture;

import java.util.List;

public class DataCaptureAdapter extends BaseQuickAdapter<DataCapture, BaseViewHolder> {

    public DataCaptureAdapter(@Nullable List<DataCapture> data) {
        super(R.layout.m18workflow_adapter_data_capture, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DataCapture item) {
        helper.setText(R.id.tv_module_name, item.getModuleName())
                .setText(R.id.tv_document_no, item.getApvRecordCode())
                .setText(R.id.tv_case_desc, item.getDesc())
                .setText(R.id.tv_activity_name, item.getAtvtyName())
                .setText(R.id.tv_case_summary, item.getSummary())
                .setText(R.id.tv_user_name, item.getCreatorDesc())
                .addOnClickListener(R.id.tv_pass)
                .addOnClickListener(R.id.tv_reject)
                .addOnClickListener(R.id.tv_cancel)
                .addOnClickListener(R.id.show);

        final TagView status = helper.getView(R.id.lv_status);
        status.setTextContent(WorkflowUtil.getWorkflowStatusText(mContext, item.getInsState()));
        final CheckBox checkBox = helper.getView(R.id.cb_check);
        // drop the recycled row's listener so it does not update the previous item
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        // The lambda captures this item, so later taps change only the record that the row now
        // shows.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> item.setSelected(isChecked));

        TextView pass = helper.getView(R.id.tv_pass);
        TextView reject = helper.getView(R.id.tv_reject);
        TextView cancel = helper.getView(R.id.tv_cancel);
        TextView errorLabel = helper.getView(R.id.tv_error_label);
        TextView error = helper.getView(R.id.tv_error);
        // Both error views are hidden first so that a reused row never keeps an earlier record's
        // error. They reappear only for an actioned item with a non-empty error.
        error.setVisibility(View.GONE);
        errorLabel.setVisibility(View.GONE);
        // Once the item has been acted on, only one button is left, relabelled from cancel to
        // close. Otherwise pass and reject are shown again, since a reused row may have hidden
        // them.
        if (item.isHasActioned()) {
            pass.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            cancel.setText(R.string.m18base_btn_close);

            if (!TextUtils.isEmpty(item.getActionError())) {
                errorLabel.setVisibility(View.VISIBLE);
                error.setVisibility(View.VISIBLE);
                error.setText(item.getActionError());
            }
        } else {
            pass.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
            cancel.setText(R.string.m18base_btn_cancel);
        }
    }
}
