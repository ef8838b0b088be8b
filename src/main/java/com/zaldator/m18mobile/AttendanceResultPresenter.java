package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;

/** What the attendance calendar asks of its presenter. */
public interface AttendanceResultPresenter extends BaseView2 {
    /** Shows the month of the day, loading it when it is not loaded yet. */
    void loadMonth(CalendarDay day);

    /** Loads the month shown again. */
    void fetchAttendance(boolean needLoading);

    boolean isAttendanceDay(CalendarDay day);

    void onDaySelected(CalendarDay day);
}
