/*
 * Lists one day's entries by code and description, and opens the tapped entry through the roster
 * view.
 */
package com.zaldator.m18roster.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18mobile.RosterMainView;
import com.zaldator.m18mobile.TreeNode;
import com.zaldator.m18mobile.TreeNodeChild;
import com.zaldator.m18roster.R;

import java.util.Collections;
import java.util.List;

/** The entries of one employee's day; a tap opens that entry. */
public class RosterMoreDetailAdapter extends BaseQuickAdapter<TreeNodeChild, BaseViewHolder> {

    public RosterMoreDetailAdapter(List<TreeNodeChild> children, RosterMainView view, TreeNode node) {
        super(R.layout.m18roster_adapter_roster_cell, children);
        // Makes the same call RosterArrangeAdapter makes for a one-entry day: the day's node as a
        // one-item list, with the tapped entry's type and code.
        setOnItemClickListener((adapter, itemView, position) ->
                view.openDetail(Collections.singletonList(node), getItem(position).getType(), getItem(position).getCode()));
    }

    @Override
    protected void convert(BaseViewHolder holder, TreeNodeChild item) {
        holder.setText(R.id.tv_cell, item.getCode() + " " + item.getDesc());
    }
}
