/*
 * Serves one cancelled day of a leave cancellation to its page. It holds the footer record and the
 * page, and every right getter looks up the view's FieldRightStore under the "leavecancelt" table,
 * keyed by the server's field name.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;

/** One cancelled day of a leave cancellation; its fields' rights are those of the "leavecancelt" table. */
public class LeaveCancelFooterPresenter implements BaseView2 {
    /**
     * The page is also the source of the FieldRightStore model, so rights follow whatever the
     * page's store holds.
     */
    private final LeaveCancelFooterView view;
    private final LeaveCancelFooter footer;

    public LeaveCancelFooterPresenter(LeaveCancelFooterView view, LeaveCancelFooter footer) {
        this.view = view;
        this.footer = footer;
    }

    /**
     * Nothing is read from the arguments; all state comes in through the constructor.
     */
    @Override
    public void onCreate(Bundle arguments) {
    }

    public LeaveCancelFooter getFooter() {
        return footer;
    }

    /**
     * Hours only when the line's unit is exactly "h"; any other unit, null included, counts as
     * days.
     */
    public boolean isHourUnit() {
        return LeaveCalculator.checkUom(footer.getEntitleTypeUom());
    }

    /**
     * Each getter below passes a server field name such as "period" or "specifyDate", which must
     * match the keys the store holds.
     */
    private FieldRight right(String field) {
        return view.getModel(FieldRightStore.class).getFieldRight("leavecancelt", field);
    }

    public FieldRight getLeaveTypeRight() {
        return right("leaveTypeId");
    }

    public FieldRight getFilingDateRight() {
        return right("filingDate");
    }

    public FieldRight getLeavePeriodRight() {
        return right("period");
    }

    public FieldRight getDateFromRight() {
        return right("startDate");
    }

    public FieldRight getStartTimeRight() {
        return right("startTime");
    }

    public FieldRight getDateToRight() {
        return right("endDate");
    }

    public FieldRight getEndTimeRight() {
        return right("endTime");
    }

    public FieldRight getLeaveDaysRight() {
        return right("days");
    }

    public FieldRight getSpecifiedDateRight() {
        return right("specifyDate");
    }
}
