package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;

/** What the page of one day of a leave application asks of its presenter. */
public interface ManLeaveAppFooterPresenter extends BaseView2 {
    LeaveAppFooter getFooter();

    boolean isLeaveInHours();

    FieldRight getLeaveTypeRight();

    FieldRight getFilingDateRight();

    FieldRight getPeriodRight();

    FieldRight getDateFromRight();

    FieldRight getStartTimeRight();

    FieldRight getDateToRight();

    FieldRight getEndTimeRight();

    FieldRight getLeaveDaysRight();

    FieldRight getSpecifiedDateRight();
}
