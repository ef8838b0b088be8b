/*
 * Declares what the schedule calendar screen asks of its presenter. Because it extends
 * ScheduleDayPresenter, the same object also answers hasSchedule for each day the calendar draws,
 * which lets the calendar mark days with events.
 */
package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18schedule.model.ScheduleEventType;

import java.util.ArrayList;
import java.util.List;

/** The schedule calendar: my or shared schedule, event type and user filters, events by month. */
public interface ScheduleCalendarPresenter extends ScheduleDayPresenter, BaseView2 {
    boolean canSwitch();

    boolean canAddEvent();

    List<String> getEventTypeNames();

    String getSelectedEventType();

    ScheduleEventType getEventType();

    void onLookupResult(LookupSearchEvent event);

    boolean isMySchedule();

    /**
     * The event's date is the yyyy-MM-dd day on which the deleted event ended.
     */
    void onScheduleDeleted(ScheduleDeleteEvent event);

    ArrayList<ScheduleEventType> getEventTypeList();

    long[] getUserIds();

    void loadRights();

    void openLookup();

    void onDateSelected(CalendarDay day);

    void switchScheduleType();

    String getUserFilterText();

    void selectEventType(int position);

    void loadCalendarData();
}
