/*
 * Shows a list of strings, one row each, writing the string into tv_action of the action row
 * layout.
 */
package com.zaldator.m18common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18common.R;

/** The entries of an action menu, one text each. */
public class ActionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ActionAdapter() {
        // DashboardChartAdapter uses this same layout and also writes into tv_action.
        super(R.layout.m18common_adapter_action);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_action, item);
    }
}
