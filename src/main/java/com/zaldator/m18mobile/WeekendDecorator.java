/*
 * Greys each calendar day that appears in the list given to setDates.
 */
package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayViewDecorator;
import com.asiabasehk.mcalendarview.DayViewFacade;
import com.zaldator.m18leaveessp.R;

import java.util.List;

/** Shows rest days in grey. */
public class WeekendDecorator implements DayViewDecorator {
    private List<CalendarDay> dates;

    /**
     * Keeps the caller's list itself, with no copy.
     */
    public void setDates(List<CalendarDay> dates) {
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With no list set, no day is decorated; matching uses CalendarDay equality through
        // List.contains.
        return dates != null && dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setColor(R.color.grey);
    }
}
