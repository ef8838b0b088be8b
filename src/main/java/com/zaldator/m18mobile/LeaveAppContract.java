package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;
import com.zaldator.m18leaveessp.model.LeaveType;

/** What the editor of one leave line asks of its presenter. */
public interface LeaveAppContract extends BaseView2 {
    String getLeaveTypeName();

    LeaveType getLeaveType();

    void setLeaveType(LeaveType leaveType);

    void openLeaveTypeSearch();

    /** Which periods the employee may choose. */
    EmployeeLeaveInfo getLeaveSetting();

    String getFilingDate();

    String getPeriod();

    void setPeriod(String period);

    String getStartDate();

    void setStartDate(String startDate);

    String getEndDate();

    void setEndDate(String endDate);

    String getStartTime();

    void setStartTime(String startTime);

    String getEndTime();

    void setEndTime(String endTime);

    boolean isDayUnit();

    double getDays();

    String getLeaveDays();

    void setDays(double days);

    boolean isGrant();

    FieldRight getLeaveTypeRight();

    FieldRight getFilingDateRight();

    FieldRight getPeriodRight();

    FieldRight getStartDateRight();

    FieldRight getEndDateRight();

    FieldRight getStartTimeRight();

    FieldRight getEndTimeRight();

    FieldRight getDaysRight();

    FieldRight getGrantRight();

    /** Puts the line into the application, or adds it when it is new. */
    void save();
}
