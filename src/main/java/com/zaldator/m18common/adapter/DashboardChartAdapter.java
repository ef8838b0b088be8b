/*
 * Lists the charts of one dashboard by name, reusing the action row layout and its tv_action text.
 */
package com.zaldator.m18common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.DashboardData;

import java.util.List;

/** The charts of a dashboard to choose from, by name. */
public class DashboardChartAdapter extends BaseQuickAdapter<DashboardData.WidgetsBean, BaseViewHolder> {

    public DashboardChartAdapter(List<DashboardData.WidgetsBean> data) {
        // The list given here becomes the adapter's data.
        super(R.layout.m18common_adapter_action, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DashboardData.WidgetsBean item) {
        helper.setText(R.id.tv_action, item.getName());
    }
}
