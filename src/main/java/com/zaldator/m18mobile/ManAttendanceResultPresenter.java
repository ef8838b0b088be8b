package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;

/** What the manager's attendance calendar asks of its presenter. */
public interface ManAttendanceResultPresenter extends BaseView2 {
    void checkAccessRight();

    /** Opens the search of the employees whose attendance shows. */
    void openEmployeeSearch();

    void onLookupResult(LookupSearchEvent event);

    String getSelectedEmployeeNames();

    boolean hasShiftOn(CalendarDay day);

    /** The month of the day is shown. */
    void selectDay(CalendarDay day);

    void loadMonth(boolean forceReload);

    /** Shows the results of the day. */
    void onDateSelected(CalendarDay day);
}
