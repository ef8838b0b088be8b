/*
 * Flags calendar days that carry non-approved leave orders: setDates supplies a map keyed by day,
 * shouldDecorate checks each day against its keys, and decorate paints matches orange with a
 * label.
 */
package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.DayRangeDetail;

import java.util.List;
import java.util.Map;
import com.asiabasehk.mcalendarview.DayViewDecorator;
import com.asiabasehk.mcalendarview.DayViewFacade;

public class NonApvLeaveDecorator implements DayViewDecorator {
    /**
     * May be null before setDates runs; no day is then decorated.
     */
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> nonApvLeaveDays;

    public void setDates(Map<CalendarDay, List<DayRangeDetail.OrderInfo>> nonApvLeaveDays) {
        this.nonApvLeaveDays = nonApvLeaveDays;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setColor(R.color.orange);
        view.setText(ResourceUtils.getString(R.string.m18leaveessp_day_with_non_apv_leave));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Reading the field once keeps the null check and the lookup on the same map even if
        // setDates swaps it in between.
        Map<CalendarDay, List<DayRangeDetail.OrderInfo>> nonApvLeaveDays = this.nonApvLeaveDays;
        return nonApvLeaveDays != null && nonApvLeaveDays.containsKey(day);
    }
}
