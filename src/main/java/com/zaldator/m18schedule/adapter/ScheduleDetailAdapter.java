/*
 * Binds each event of a day into a row with its description, a start-to-end time line and a colour
 * bar.
 */
package com.zaldator.m18schedule.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.model.ScheduleEvent;

import java.util.List;

/** A day's schedule events: title, start and end in the event's time zones, in its colour. */
public class ScheduleDetailAdapter extends BaseAdapter<ScheduleEvent, BaseViewHolder> {
    public final long[] sharedUserIds;

    public ScheduleDetailAdapter(@Nullable List<ScheduleEvent> data, long[] sharedUserIds) {
        super(R.layout.m18schedule_adapter_schedule_detail, data);
        this.sharedUserIds = sharedUserIds;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScheduleEvent item) {
        holder.setText(R.id.tv_desc, item.getDesc())
                .setText(R.id.tv_time, item.getStartDate() + " - " + item.getEndDate());
        // An empty colour gives grey. Color.parseColor throws IllegalArgumentException on a colour
        // it cannot read, such as an unknown name.
        holder.getView(R.id.view_color).setBackgroundColor(TextUtils.isEmpty(item.getColor()) ? Color.GRAY : Color.parseColor(item.getColor()));
    }
}
