/*
 * Shows the allowed workflow actions as rows, each with the action's activity name and a fixed
 * action icon.
 */
package com.zaldator.m18workflow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.AllowedAction;

public class OperationAdapter extends BaseQuickAdapter<AllowedAction, BaseViewHolder> {

    /**
     * Protected, so instances are created from this package or a subclass.
     */
    protected OperationAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, AllowedAction item) {
        helper.setText(R.id.tv_action, item.getActivityName())
                .setImageResource(R.id.iv_action, R.drawable.m18workflow_ic_action);
    }
}
