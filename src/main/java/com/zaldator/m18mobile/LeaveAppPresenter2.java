/*
 * Backs the edit form for one leave application footer line, reading fields from a LeaveAppFooter,
 * writing changes back into it and asking the LeaveAppFooterView to refresh after most setters.
 * Date and time setters first validate the resulting range and, only when it passes, recompute the
 * days from the period. Field rights come from the LeaveAppModel supplied by the view and are
 * tightened to read-only or hidden by the order's status, the period or the entitle type's unit.
 * save puts the footer into the order's footer list, appending it when index is -1 or replacing
 * the entry at index, then refreshes totals and asks the view to close.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.ArrayList;
import java.util.List;

public class LeaveAppPresenter2 implements LeaveAppContract {
    @NonNull public LeaveAppFooter footer;
    @NonNull public LeaveApp leaveApp;
    /**
     * -1 marks a new footer to append on save; any other value is the list position it replaces.
     */
    public int index;
    @NonNull public LeaveType leaveType;
    public LeaveAppFooterView view;

    public LeaveAppPresenter2(LeaveAppFooterView view, @NonNull LeaveApp leaveApp, @NonNull LeaveAppFooter footer, int index) {
        this.view = view;
        this.leaveApp = leaveApp;
        this.footer = footer;
        this.index = index;
        // Copied from the footer and may be null; getLeaveType then substitutes a new empty
        // LeaveType and keeps it.
        leaveType = footer.getLeaveType();
    }

    @Override
    public String getEndTime() {
        // Each string getter turns a null footer value into "", so validateDateRange and the
        // period switch never see null.
        String res = footer.getEndTime();
        return res == null ? "" : res;
    }

    @Override
    public String getPeriod() {
        String res = footer.getPeriod();
        return res == null ? "" : res;
    }
    @Override
    public String getFilingDate() {
        String res = footer.getFilingDate();
        return res == null ? "" : res;
    }
    @Override
    public String getStartTime() {
        String res = footer.getStartTime();
        return res == null ? "" : res;
    }
    @Override
    public String getEndDate() {
        String res = footer.getEndDate();
        return res == null ? "" : res;
    }
    @Override
    public String getStartDate() {
        String res = footer.getStartDate();
        return res == null ? "" : res;
    }
    @Override
    public boolean isDayUnit() {
        return LeaveCalculator.isDayUnit(footer.getEntitleTypeUom());
    }
    @Override
    public double getDays() {
        return footer.getDays();
    }
    @Override
    public String getLeaveTypeName() {
        // A non-empty short description wins; otherwise description and code are combined by
        // CensorUtil.formatDescCode.
        if(footer.getLeaveTypeStDesc() != null && !footer.getLeaveTypeStDesc().isEmpty())
            return footer.getLeaveTypeStDesc();

        return CensorUtil.formatDescCode(footer.getLeaveTypeDesc(), footer.getLeaveTypeCode());
    }
    @Override
    public String getLeaveDays() {
        return LeaveAppRules.formatDays(footer.getDays());
    }
    @Override
    public LeaveType getLeaveType() {
        if (leaveType == null) {
            leaveType = new LeaveType();
        }
        return leaveType;
    }

    @Override
    public void setEndTime(String endTime) {
        // Each date or time setter validates the full range with the new value in place of the
        // stored one; on failure showError has already run, the footer is left unchanged, and the
        // view still refreshes.
        if(validateDateRange(getStartDate(), getEndDate(), getStartTime(), endTime)) {
            footer.setEndTime(endTime);
            updateDaysByPeriod();
        }
        view.refresh();
    }
    @Override
    public void setEndDate(String endDate) {
        if(validateDateRange(getStartDate(), endDate, getStartTime(), getEndTime())) {
            footer.setEndDate(endDate);
            updateDaysByPeriod();
        }
        view.refresh();
    }
    @Override
    public void setStartTime(String startTime) {
        if(validateDateRange(getStartDate(), getEndDate(), startTime, getEndTime())) {
            footer.setStartTime(startTime);
            updateDaysByPeriod();
        }
        view.refresh();
    }
    @Override
    public void setStartDate(String startDate) {
        if(validateDateRange(startDate, getEndDate(), getStartTime(), getEndTime())) {
            footer.setStartDate(startDate);
            updateDaysByPeriod();
        }
        view.refresh();
    }
    @Override
    public void setPeriod(String period) {
        // Period changes are delegated to LeaveAppRules.applyPeriod with the employee leave info
        // and the footer; no date range check happens here.
        LeaveAppRules.applyPeriod(getFieldRightService().getLeaveInfo(), period, footer);
        view.refresh();
    }
    @Override
    public void setLeaveType(LeaveType leaveType) {
        footer.setLeaveTypeId(leaveType.getId());
        footer.setLeaveTypeCode(leaveType.getCode());
        footer.setLeaveTypeDesc(leaveType.getDesc());
        footer.setLeaveTypeStDesc(leaveType.getStDesc());
        this.leaveType = leaveType;
        view.refresh();
    }
    @Override
    public void setDays(double days) {
        // Unlike the other setters this writes the footer without refreshing the view.
        footer.setDays(days);
    }
    @Override
    public boolean isGrant() {
        return footer.isGrant();
    }

    @Override
    public FieldRight getFilingDateRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "filingDate");
        // Filing Date is never editable
        return empRight == FieldRight.NORMAL ? FieldRight.READ_ONLY : empRight;
    }
    @Override
    public FieldRight getGrantRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "grant");
        // Hidden when the order is not editable; otherwise NORMAL becomes READ_ONLY and any other
        // right passes through.
        return isFormEditable() ? empRight == FieldRight.NORMAL ? FieldRight.READ_ONLY : empRight : FieldRight.HIDDEN;
    }
    @Override
    public FieldRight getPeriodRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "period");
        // NORMAL drops to READ_ONLY when the order's entitle type unit counts in hours.
        return empRight == FieldRight.NORMAL && LeaveCalculator.checkUom(getOrderMain().getEntitleTypeUom()) ? FieldRight.READ_ONLY : empRight;
    }
    @Override
    public FieldRight getDaysRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "days");
        // Days, start and end dates and times share this rule: NORMAL becomes READ_ONLY unless
        // isEditable, so with period "am" a NORMAL right is shown read-only.
        return empRight == FieldRight.NORMAL && !isEditable() ? FieldRight.READ_ONLY : empRight;
    }
    @Override
    public FieldRight getStartTimeRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "startTime");
        return empRight == FieldRight.NORMAL && !isEditable() ? FieldRight.READ_ONLY : empRight;
    }
    @Override
    public FieldRight getEndTimeRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "endTime");
        return empRight == FieldRight.NORMAL && !isEditable() ? FieldRight.READ_ONLY : empRight;
    }
    @Override
    public FieldRight getStartDateRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "startDate");
        return empRight == FieldRight.NORMAL && !isEditable() ? FieldRight.READ_ONLY : empRight;
    }
    @Override
    public FieldRight getLeaveTypeRight() {
        return getFieldRightService().getFieldRight("leaveappt", "leaveTypeId");
    }
    @Override
    public FieldRight getEndDateRight() {
        FieldRight empRight = getFieldRightService().getFieldRight("leaveappt", "endDate");
        return empRight == FieldRight.NORMAL && !isEditable() ? FieldRight.READ_ONLY : empRight;
    }

    @Override
    public void save() {
        // Appends for a new footer; otherwise replaces the entry at index only when that position
        // exists, so an index beyond the list leaves the list unchanged.
        if (index == -1)  {
            List<LeaveAppFooter> orderFooters = getOrderFooters();
            orderFooters.add(footer);
            LeaveAppRules.refreshTotals(leaveApp);
        } else {
            if (getOrderFooters().size() > index) {
                getOrderFooters().set(index, footer);
            }
        }
        // Totals are recomputed after the list changes so the order includes this footer before
        // the view is asked to close.
        LeaveAppRules.refreshTotals(leaveApp);
        view.onCloseRequested();
    }

    /**
     * Checks that the start date and time come before the end date and time.
     * @param startDate the start date
     * @param endDate the end date
     * @param startTime the start time
     * @param endTime the end time
     * @return true if any value is empty or the start is earlier than the end, otherwise shows an error and returns false
     */
    public final boolean validateDateRange(String startDate, String endDate, String startTime, String endTime) {
        // Only if both date and time values are complete can we check whether the startDate comes later than the endDate
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Compares the joined date and time as plain strings, for example on the same date
            // start "09:00" against end "17:30" compares below zero and passes, while identical
            // start and end give 0 and are rejected.
            if ((startDate + " " + startTime).compareTo(endDate + " " + endTime) >= 0) {
                view.showError(R.string.m18leaveessp_error_start_date_late_than_end_date);
                return false;
            }
        }
        return true;
    }

    public final LeaveAppMain getOrderMain() {
        // Missing main and footer containers are created and stored on leaveApp, so callers never
        // get null but leaveApp is changed by reading.
        if (leaveApp.getOrderMain() == null) {
            leaveApp.setOrderMain(new LeaveAppMain());
        }
        return leaveApp.getOrderMain();
    }

    public final List<LeaveAppFooter> getOrderFooters() {
        if (leaveApp.getOrderFooter() == null) {
            leaveApp.setOrderFooter(new ArrayList<>());
        }
        return leaveApp.getOrderFooter();
    }

    /**
     * Automatically updates the 'days' based on the input time in all the period option cases.
     */
    public final void updateDaysByPeriod() {
        // A null period is read as "". Any period not listed
        // leaves the days unchanged.
        switch (getPeriod()) {
            case "am":
            case "pm":
                // Half-day periods fix the days at 0.5 whatever the dates and times are.
                footer.setDays(0.5);
                break;
            case "nil":
                //recalculate leave days, when any leave dates/times are updated, if period is nil
                footer.setDays(LeaveAppRules.calculateDays(getFieldRightService().getLeaveInfo(), footer));
                break;
            case "fullDay":
                //full day is always 1 day
                footer.setDays(1);
                break;
        }
    }

    @Override
    public EmployeeLeaveInfo getLeaveSetting() {
        EmployeeLeaveInfo info = getFieldRightService().getLeaveInfo();
        // A missing leave info is replaced by a new empty EmployeeLeaveInfo on each call and is
        // not stored.
        return info == null ? new EmployeeLeaveInfo() : info;
    }

    public final LeaveAppModel getFieldRightService(){
        // The LeaveAppModel is fetched from the view on every call; all field right checks and
        // leave info lookups go through it.
        return view.getModel(LeaveAppModel.class);
    }

    public boolean isOrderEditable() {
        return LeaveAppRules.isEditable(getOrderMain());
    }

    @Override
    public void openLeaveTypeSearch() {
        LeaveTypeSearch leaveTypeSearch = new LeaveTypeSearch(ResourceUtils.getString(R.string.m18leaveessp_leave_type));
        // Restricts the lookup to leave types of the order's entitle type; the choice comes back
        // through the EventBus event LeaveTypeSearch posts.
        leaveTypeSearch.setEntitleTypeId(getOrderMain().getEntitleTypeId());
        view.openLookup(leaveTypeSearch);
    }

    public boolean isFormEditable() {
        return isOrderEditable();
    }

    public boolean isEditable() {
        // Not editable once approved ('Y') or withdrawn ('I'); otherwise only when the period is "nil"
        String status = getOrderMain().getStatus();
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "Y":
                case "I":
                    return false;
            }
        }
        // Any other status, or none, leaves editability to the period alone, so period "fullDay"
        // returns false.
        return (getPeriod().equals("nil"));
    }

    @Override
    public void onCreate(Bundle outState) {

    }
}
