/*
 * Renders ActionDetailItem targets in the same row layout as the action sheet, each name beside
 * one fixed icon.
 */
package com.zaldator.m18workflow.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.ActionDetailItem;

import java.util.List;

/** The targets an action may go to (next nodes, previous activities). */
public class AllowedActionDetailAdapter extends BaseQuickAdapter<ActionDetailItem, BaseViewHolder> {

    public AllowedActionDetailAdapter(@Nullable List<ActionDetailItem> data) {
        super(R.layout.m18workflow_adapter_action, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionDetailItem item) {
        // Every row gets the same icon, since ActionDetailItem has no icon field of its own.
        helper.setText(R.id.tv_action, item.getName())
                .setImageResource(R.id.iv_action, R.drawable.m18workflow_ic_action);
    }
}
