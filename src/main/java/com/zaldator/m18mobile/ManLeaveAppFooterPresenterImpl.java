/*
 * Serves one day of a leave application to its page. It gives the footer handed in at construction
 * and whether its leave counts in hours. Each field-right getter passes one field name to right(),
 * which asks the view's FieldRightStore for that field's right.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;

/** One day of a leave application; its fields' rights are those of the "leaveappt" table. */
public class ManLeaveAppFooterPresenterImpl implements ManLeaveAppFooterPresenter {
    private final ManLeaveAppFooterView view;
    private final LeaveAppFooter footer;

    public ManLeaveAppFooterPresenterImpl(ManLeaveAppFooterView view, LeaveAppFooter footer) {
        this.view = view;
        this.footer = footer;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public LeaveAppFooter getFooter() {
        return footer;
    }

    @Override
    public boolean isLeaveInHours() {
        // The answer comes from LeaveCalculator.checkUom, applied to the unit of the footer's
        // entitlement type.
        return LeaveCalculator.checkUom(footer.getEntitleTypeUom());
    }

    private FieldRight right(String field) {
        // The store is fetched from the view on every call, and nothing is cached here.
        return view.getModel(FieldRightStore.class).getFieldRight("leaveappt", field);
    }

    @Override
    public FieldRight getLeaveTypeRight() {
        return right("leaveTypeId");
    }

    @Override
    public FieldRight getFilingDateRight() {
        return right("filingDate");
    }

    @Override
    public FieldRight getPeriodRight() {
        return right("period");
    }

    @Override
    public FieldRight getDateFromRight() {
        return right("startDate");
    }

    @Override
    public FieldRight getStartTimeRight() {
        return right("startTime");
    }

    @Override
    public FieldRight getDateToRight() {
        return right("endDate");
    }

    @Override
    public FieldRight getEndTimeRight() {
        return right("endTime");
    }

    @Override
    public FieldRight getLeaveDaysRight() {
        return right("days");
    }

    @Override
    public FieldRight getSpecifiedDateRight() {
        return right("specifyDate");
    }
}
