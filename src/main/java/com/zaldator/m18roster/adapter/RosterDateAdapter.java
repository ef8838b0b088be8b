/*
 * Shows the header row's labels and dates as plain text cells, one string per column.
 */
package com.zaldator.m18roster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18mobile.RosterMainView;
import com.zaldator.m18roster.R;

import java.util.List;

/** The roster's header row: the legend labels, then the dates. */
public class RosterDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final RosterMainView view;

    public RosterDateAdapter(List<String> dates, RosterMainView view) {
        // Uses the same cell layout that RosterArrangeAdapter inflates for each balance cell and
        // date cell of a row.
        super(R.layout.m18roster_adapter_roster_cell, dates);
        this.view = view;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_cell, item);
    }
}
