package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.model.DayRangeDetail;

import java.util.List;
import java.util.Map;

/** What the leave enquiry calendar asks of its presenter. */
public interface LeaveEnquiryPresenter extends BaseView2 {
    /** Loads the rights and the employee's leave defaults, then the calendar's days. */
    void loadLeaveData();

    /** Reloads every loaded day. */
    void loadMonthAround(CalendarDay day);

    /** The calendar paged to the month of the day; months not loaded yet are loaded. */
    void onDaySelected(CalendarDay day);

    boolean hasLeave(CalendarDay day);

    DayRangeDetail getDayDetail(CalendarDay day);

    List<CalendarDay> getHolidays();

    List<CalendarDay> getRestDays();

    Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getApprovedLeaves();

    Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaves();

    Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaveCancels();
}
