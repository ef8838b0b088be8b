/*
 * Renders a list of ActionItem into rows of the action layout, one row per item, with text from
 * getName() and the image from getIcon().
 */
package com.zaldator.m18workflow.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.ActionItem;

import java.util.List;

/** The action sheet of a task: each action with its icon. */
public class AllowedActionAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {

    public AllowedActionAdapter(@Nullable List<ActionItem> data) {
        super(R.layout.m18workflow_adapter_action, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionItem item) {
        // getIcon() is used as a drawable resource id, so each ActionItem must be built with an
        // R.drawable value.
        helper.setText(R.id.tv_action, item.getName())
                .setImageResource(R.id.iv_action, item.getIcon());
    }
}
