/*
 * Lists an event's attendees with a delete icon per row, showing each one's name or, if there is
 * none, the user id.
 */
package com.zaldator.m18schedule.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.model.SchEventAtt;

import java.util.List;

/** The event's attendees by name, each with a button to take them off. */
public class AttendeeAdapter extends BaseQuickAdapter<SchEventAtt, BaseViewHolder> {

    public AttendeeAdapter(@Nullable List<SchEventAtt> data) {
        super(R.layout.m18schedule_adapter_attendee, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchEventAtt item) {
        // A null desc shows the uid instead. A tap on the delete icon goes out through the base
        // adapter's child-click listener; this class does not handle it.
        holder.setText(R.id.tv_attendee, item.getDesc() == null ? String.valueOf(item.getAttandeeUid()) : item.getDesc())
                .addOnClickListener(R.id.iv_delete_attendee);
    }
}
