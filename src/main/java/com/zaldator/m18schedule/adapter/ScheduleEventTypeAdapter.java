/*
 * Shows each event type name as plain text in one row of the type filter list.
 */
package com.zaldator.m18schedule.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18schedule.R;

import java.util.List;

/** Names of the event types to filter the calendar by. */
public class ScheduleEventTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ScheduleEventTypeAdapter(@Nullable List<String> data) {
        // Accepts a null list, as its @Nullable mark allows.
        super(R.layout.m18schedule_adapter_schedule_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_schedule_type, item);
    }
}
