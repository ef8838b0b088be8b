/*
 * Lists the chosen status names as chips in the shared roster cell layout and reports a tapped
 * chip to the display-option view.
 */
package com.zaldator.m18roster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18mobile.RosterDisplayOptionView;
import com.zaldator.m18roster.R;

import java.util.List;

/** The chosen employee statuses as chips; a tap on a chip takes it off. */
public class EmployeeStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EmployeeStatusAdapter(List<String> statuses, RosterDisplayOptionView view) {
        super(R.layout.m18roster_adapter_roster_cell, statuses);
        // Only reports the tapped status string; this adapter does not change its own list.
        setOnItemClickListener((adapter, itemView, position) -> view.onStatusTagRemoved(getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_cell, item);
    }
}
