/*
 * Binds Monitor records to rows showing the module, document code, description, summary and
 * creator, plus a status tag.
 */
package com.zaldator.m18workflow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.view.tagview.TagView;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.Monitor;

import java.util.List;

public class MonitorAdapter extends BaseAdapter<Monitor, BaseViewHolder> {

    public MonitorAdapter(@Nullable List<Monitor> data) {
        super(R.layout.m18workflow_adapter_monitor, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Monitor item) {
        helper.setText(R.id.tv_module_name, item.getModuleName())
                .setText(R.id.tv_document_no, item.getDocumentCode())
                .setText(R.id.tv_case_desc, item.getDesc())
                .setText(R.id.tv_case_summary, item.getSummary())
                .setText(R.id.tv_user_name, item.getCreateUserDesc());
        TextView caseSummary = helper.getView(R.id.tv_case_summary);
        // Summary and description rows collapse when their text is empty. Each branch sets
        // visibility both ways because rows are reused, so a row hidden for one record is shown
        // again for the next.
        if (item.getSummary().isEmpty()) {
            caseSummary.setVisibility(View.GONE);
        } else {
            caseSummary.setVisibility(View.VISIBLE);
        }
        TextView caseDesc = helper.getView(R.id.tv_case_desc);
        if (item.getDesc().isEmpty()) {
            caseDesc.setVisibility(View.GONE);
        } else {
            caseDesc.setVisibility(View.VISIBLE);
        }
        TagView tagView = helper.getView(R.id.tag_status);
        // TextUtils.isEmpty treats null and empty the same way, so the tag is hidden for both.
        // Otherwise WorkflowUtil turns the status code into display text.
        if (TextUtils.isEmpty(item.getStatus())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setTextContent(WorkflowUtil.getWorkflowStatusText(mContext, item.getStatus()));
        }
    }
}
