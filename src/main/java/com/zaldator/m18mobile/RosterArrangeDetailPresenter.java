package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveType;
import com.zaldator.m18roster.bean.WorkShift;

/**
 * One or more roster entries being edited: shift, worksite, hours and colour, rest day or
 * holiday, or turned into a leave application.
 */
public interface RosterArrangeDetailPresenter extends BaseView2 {
    String getShift();

    String getShiftColor();

    void clear();

    boolean hasShift();

    double getWorkHour();

    void setWorkHour(String hours);

    String getShiftDescription();

    String getWorksite();

    void loadData();

    boolean isRestDay();

    boolean isHoliday();

    void setRestDay(boolean restDay);

    void setHoliday(boolean holiday);

    void setLeavePeriod(String period);

    void setStartTime(String timeFrom);

    void setEndTime(String timeTo);

    LeaveType getLeaveType();

    void setLeaveType(LeaveType leaveType);

    int getNilPeriodFlag();

    int getHalfDayFlag();

    void setWorkShift(WorkShift workShift);

    void setShiftColor(String color);

    void setWorksiteId(long workSiteId);

    void saveAsApplyLeave();

    void searchWorkShift();

    void searchWorksite();

    void confirm();
}
