/*
 * Shows each of a shift's log points as its value text in a roster cell.
 */
package com.zaldator.m18roster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18mobile.LogPoint;
import com.zaldator.m18mobile.RosterArrangeDetailView;
import com.zaldator.m18roster.R;

/** The times a shift's work is logged. */
public class RosterShiftLogPtAdapter extends BaseQuickAdapter<LogPoint, BaseViewHolder> {
    public final RosterArrangeDetailView view;

    public RosterShiftLogPtAdapter(RosterArrangeDetailView view) {
        // Gives the base adapter no list, so the adapter starts empty until data is set.
        super(R.layout.m18roster_adapter_roster_cell);
        this.view = view;
    }

    @Override
    protected void convert(BaseViewHolder holder, LogPoint item) {
        // Shows only the point's value.
        holder.setText(R.id.tv_cell, item.getValue());
    }
}
