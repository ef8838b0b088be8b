/*
 * Holds calendar state for a leave application screen. It keeps day lists for selection,
 * highlighting and leave, and per-day DayRangeDetail records along with the holidays, rest days
 * and three order maps derived from them. Callers feed server details through reset, which
 * replaces every derived collection, or through addDetails, which appends to them. createRange
 * computes and stores the window of days shown, and getFieldRight resolves field permissions from
 * the fieldRights table with defaults. Getters return the stored collections themselves, and any
 * collection never set or added to is null.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.CalendarRange;
import com.zaldator.m18leaveessp.model.DayRangeDetail;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;
import com.zaldator.m18leaveessp.model.HKMLSetup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveAppModel {
    public HKMLSetup hkmlSetup;
    public CalendarRange calendarRange;
    public List<CalendarDay> selectedDays;
    public EmployeeLeaveInfo leaveInfo;
    public List<CalendarDay> highlightDays;
    public List<CalendarDay> leaveDays;
    public List<CalendarDay> restDays;
    public List<CalendarDay> holidays;
    /**
     * Keyed by the parsed CalendarDay; holds each day's full record, which getDetail returns.
     */
    public Map<CalendarDay, DayRangeDetail> dayDetails;
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> appLeaves;
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> nonAppLeaves;
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> nonAppLeaveCancels;
    /**
     * Maps table name to field name to right; a null table is read by getFieldRight as every field
     * NORMAL.
     */
    public Map<String, Map<String, FieldRight>> fieldRights;
    /**
     * Only setLoaded changes this flag.
     */
    public boolean loaded = false;

    public void addDetails(List<DayRangeDetail> details) {
        // Each collection is created on first use, so addDetails works without a prior reset and
        // keeps whatever was already gathered.
        if (this.dayDetails == null) {
            this.dayDetails = new HashMap<>();
        }
        if (this.restDays == null) {
            this.restDays = new ArrayList<>();
        }
        if (this.holidays == null) {
            this.holidays = new ArrayList<>();
        }
        if (this.appLeaves == null) {
            this.appLeaves = new HashMap<>();
        }
        if (this.nonAppLeaves == null) {
            this.nonAppLeaves = new HashMap<>();
        }
        if (this.nonAppLeaveCancels == null) {
            this.nonAppLeaveCancels = new HashMap<>();
        }
        if (details != null) {
            for (DayRangeDetail detail : details) {
                // Dates are parsed as yyyy-MM-dd; a day given twice replaces its map entries but
                // is appended to the holiday and rest day lists again.
                CalendarDay day = DateUtils.parseDay(detail.getDate(), "yyyy-MM-dd");
                this.dayDetails.put(day, detail);
                // Only the exact flag "Y" marks a holiday or rest day; the empty check also keeps
                // a null flag away from equals.
                if (!TextUtils.isEmpty(detail.getHoliday()) && detail.getHoliday().equals("Y")) {
                    this.holidays.add(day);
                }
                if (!TextUtils.isEmpty(detail.getRestday()) && detail.getRestday().equals("Y")) {
                    this.restDays.add(day);
                }
                // A day gets an order entry only when its list is not empty, so a missing key
                // means that day has no such orders.
                if (!CollectionUtils.isEmpty(detail.getAppLeave())) {
                    this.appLeaves.put(day, detail.getAppLeave());
                }
                if (!CollectionUtils.isEmpty(detail.getNonAppLeave())) {
                    this.nonAppLeaves.put(day, detail.getNonAppLeave());
                }
                if (!CollectionUtils.isEmpty(detail.getNonAppLeaveCancel())) {
                    this.nonAppLeaveCancels.put(day, detail.getNonAppLeaveCancel());
                }
            }
        }
    }

    /**
     * Appends to the current selection rather than replacing it; a null argument only makes sure
     * the list exists.
     */
    public void addSelectedDays(List<CalendarDay> days) {
        if (this.selectedDays == null) {
            this.selectedDays = new ArrayList<>();
        }
        if (days != null) {
            this.selectedDays.addAll(days);
        }
    }

    public void addHighlightDays(List<CalendarDay> days) {
        if (this.highlightDays == null) {
            this.highlightDays = new ArrayList<>();
        }
        if (days != null) {
            this.highlightDays.addAll(days);
        }
    }

    public void addLeaveDays(List<CalendarDay> days) {
        if (this.leaveDays == null) {
            this.leaveDays = new ArrayList<>();
        }
        if (days != null) {
            this.leaveDays.addAll(days);
        }
    }

    public List<CalendarDay> getHolidays() {
        return holidays;
    }

    // Range spans from the first day three months before to the last day three months after
    public CalendarRange createRange(Calendar date) {
        Calendar start = Calendar.getInstance(date.getTimeZone());
        // Copying into fresh calendars in the caller's time zone leaves the argument unchanged.
        start.setTime(date.getTime());
        start.add(Calendar.MONTH, -3);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance(date.getTimeZone());
        end.setTime(date.getTime());
        end.add(Calendar.MONTH, 4);
        // Day 0 rolls back to the last day of the previous month. Example: for 15 May, start goes
        // to 15 Feb and then 1 Feb, and end goes to 15 Sep and then 31 Aug.
        end.set(Calendar.DAY_OF_MONTH, 0);

        // The range is stored as well as returned, replacing any range given through
        // setCalendarRange.
        calendarRange = new CalendarRange();
        calendarRange.setRangeFrom(CalendarDay.from(start));
        calendarRange.setRangeTo(CalendarDay.from(end));

        return calendarRange;
    }

    public FieldRight getFieldRight(String table, String field) {
        FieldRight right = null;
        if (fieldRights != null) {
            Map<String, FieldRight> rights = fieldRights.get(table);
            if (rights != null) {
                right = rights.get(field);
            }
        }
        // A missing rights map, table or field falls back to NORMAL, so the result is never null.
        if (right == null) {
            right = FieldRight.NORMAL;
        }
        // Callers never receive CENSORED, because it is reported as HIDDEN.
        if (right == FieldRight.CENSORED) {
            right = FieldRight.HIDDEN;
        }
        return right;
    }

    public DayRangeDetail getDetail(CalendarDay day) {
        if (this.dayDetails != null) {
            // Returns null when no details were loaded or the day is absent.
            if (this.dayDetails.containsKey(day)) {
                return this.dayDetails.get(day);
            }
        }
        return null;
    }

    /**
     * Replaces only the day-detail collections; selected, highlight and leave days and the range
     * stay as they were, and a null list leaves the new collections empty.
     */
    public void reset(List<DayRangeDetail> details) {
        this.dayDetails = new HashMap<>();
        this.restDays = new ArrayList<>();
        this.holidays = new ArrayList<>();
        this.appLeaves = new HashMap<>();
        this.nonAppLeaves = new HashMap<>();
        this.nonAppLeaveCancels = new HashMap<>();

        addDetails(details);
    }

    public List<CalendarDay> getLeaveDays() {
        return leaveDays;
    }

    public List<CalendarDay> getRestDays() {
        return restDays;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getAppLeaves() {
        return appLeaves;
    }

    public HKMLSetup getHkmlSetup() {
        return hkmlSetup;
    }

    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonAppLeaves() {
        return nonAppLeaves;
    }

    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonAppLeaveCancels() {
        return nonAppLeaveCancels;
    }

    public List<CalendarDay> getHighlightDays() {
        return highlightDays;
    }

    public CalendarRange getCalendarRange() {
        return calendarRange;
    }

    public List<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public EmployeeLeaveInfo getLeaveInfo() {
        return leaveInfo;
    }

    public void setCalendarRange(CalendarRange calendarRange) {
        this.calendarRange = calendarRange;
    }

    public void setSelectedDays(List<CalendarDay> selectedDays) {
        // A null argument becomes an empty list, so the getter is non-null after this call; a
        // non-null list is stored as passed, not copied.
        this.selectedDays = selectedDays == null ? new ArrayList<CalendarDay>() : selectedDays;
    }

    public void setLeaveInfo(EmployeeLeaveInfo leaveInfo) {
        this.leaveInfo = leaveInfo;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setHkmlSetup(HKMLSetup hkmlSetup) {
        this.hkmlSetup = hkmlSetup;
    }

    public void setFieldRights(Map<String, Map<String, FieldRight>> fieldRights) {
        this.fieldRights = fieldRights;
    }

    public void setHighlightDays(List<CalendarDay> highlightDays) {
        this.highlightDays = highlightDays == null ? new ArrayList<>() : highlightDays;
    }

    public void setLeaveDays(List<CalendarDay> leaveDays) {
        this.leaveDays = leaveDays == null ? new ArrayList<>() : leaveDays;
    }
}
