/*
 * Lists the user's workflow instances, each row with pass, reject and cancel buttons and a check
 * mark for multiple selection. Button taps go straight to the WorkflowView listener with the row's
 * instance id. Taps on the check icon arrive as child clicks and flip the item's check flag.
 * allChecked keeps the last select-all choice, so checkAll and setNewData keep newly loaded rows
 * in line with it.
 */
package com.zaldator.m18workflow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.view.tagview.TagView;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18mobile.WorkflowView;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.MyWorkflow;

import java.util.List;

public class MyWorkflowAdapter extends BaseAdapter<MyWorkflow, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {
    public final WorkflowView listener;
    /**
     * The last value passed to checkAll; false until checkAll is first called.
     */
    public boolean allChecked;

    public MyWorkflowAdapter(@Nullable List<MyWorkflow> data, WorkflowView listener) {
        super(R.layout.m18workflow_adapter_my_workflow, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MyWorkflow item) {
        helper.setText(R.id.tv_module_name, item.getModuleName())
                .setText(R.id.tv_document_no, item.getDocumentCode())
                .setText(R.id.tv_case_desc, item.getDesc())
                .setText(R.id.tv_activity_name, item.getActivityName())
                .setText(R.id.tv_case_summary, item.getSummary())
                .setText(R.id.tv_user_name, item.getCreateUserDesc())
                .addOnClickListener(R.id.iv_check);
        TextView caseSummary = helper.getView(R.id.tv_case_summary);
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

        final TagView status = helper.getView(R.id.tag_status);
        status.setTextContent(WorkflowUtil.getWorkflowStatusText(mContext, item.getStatus()));

        final ImageView select = helper.getView(R.id.iv_check);
        // The icon follows the item's flag on every bind, so changing the flag and notifying the
        // row is enough to redraw it.
        if (item.isCheck()) {
            select.setImageResource(R.drawable.m18base_ic_check);
        } else {
            select.setImageResource(R.drawable.m18base_ic_check_no);
        }
        TextView pass = helper.getView(R.id.tv_pass);
        TextView reject = helper.getView(R.id.tv_reject);
        TextView cancel = helper.getView(R.id.tv_cancel);
        // The listeners are replaced on each bind, and each closure holds this row's item, so a
        // reused view calls back with the instance id of the record it now shows.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showApproveDialog(item.getInstanceId());
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showRejectDialog(item.getInstanceId());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.removeItem(item.getInstanceId());
            }
        });
    }

    public void checkAll(boolean checked) {
        allChecked = checked;
        // Marks every loaded item, then redraws all rows; items loaded later get the same state
        // through setNewData.
        for (MyWorkflow workflow : getData()) {
            workflow.setCheck(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyWorkflow workflow = getItem(position);
        // A null item is skipped. Otherwise the flag flips, for example from false to true, and
        // only that row is redrawn.
        if (workflow != null) {
            workflow.setCheck(!workflow.isCheck());
            notifyItemChanged(position);
        }
    }

    @Override
    public void setNewData(@Nullable List<MyWorkflow> data) {
        // New items take on the select-all state before the superclass replaces the list; a null
        // or empty list is passed on unchanged.
        if (!CollectionUtils.isEmpty(data)) {
            for (MyWorkflow myWorkflow : data) {
                myWorkflow.setCheck(allChecked);
            }
        }
        super.setNewData(data);
    }
}
