/*
 * Calendar decorator that marks every day found as a key in the given map.
 */
package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayViewDecorator;
import com.asiabasehk.mcalendarview.DayViewFacade;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.DayRangeDetail;

import java.util.List;
import java.util.Map;

/** Marks the days of approved leave. */
public class HighlightDecorator implements DayViewDecorator {
    private Map<CalendarDay, List<DayRangeDetail.OrderInfo>> dates;

    public void setDates(Map<CalendarDay, List<DayRangeDetail.OrderInfo>> dates) {
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With no map set, no day is marked; a key whose list is empty is still marked.
        return dates != null && dates.containsKey(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Every marked day gets the same colour and the same label, whatever its entries hold.
        view.setColor(R.color.colorPrimary);
        view.setText(ResourceUtils.getString(R.string.m18leaveessp_day_with_apv_leave));
    }
}
