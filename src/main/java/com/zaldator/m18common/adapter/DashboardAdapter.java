/*
 * Draws one dashboard per row: its description on one line, and its code and format type joined by
 * two spaces on another.
 */
package com.zaldator.m18common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.DashboardItem;

import java.util.List;

/** Dashboard rows: description, code and format type. */
public class DashboardAdapter extends BaseAdapter<DashboardItem, BaseViewHolder> {

    public DashboardAdapter(@Nullable List<DashboardItem> data) {
        super(R.layout.m18common_adapter_dashboard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DashboardItem item) {
        // An item whose format type is "" shows its code followed by two spaces.
        helper.setText(R.id.tv_desc, item.getDesc())
                .setText(R.id.tv_code, item.getCode() + "  " + item.getFormatType());
    }
}
