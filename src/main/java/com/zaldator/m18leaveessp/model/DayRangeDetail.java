/*
 * Describes one calendar day for the employee. The flags are strings, and there are three lists of
 * applications, each entry holding only an id and a code.
 */
package com.zaldator.m18leaveessp.model;

import java.util.List;

/**
 * One calendar day of the employee: holiday and rest-day flags (Y/N), and the approved and not yet
 * approved applications and the pending cancellations on it.
 */
public class DayRangeDetail {
    private String date;
    /**
     * Kept as a Y/N string rather than a boolean, so a check has to compare the text.
     */
    private String holiday;
    private String restday;
    /**
     * None of the lists has an empty default, so a list that was never set is null and must be
     * checked before iterating.
     */
    private List<OrderInfo> appLeave;
    private List<OrderInfo> nonAppLeave;
    private List<OrderInfo> nonAppLeaveCancel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getRestday() {
        return restday;
    }

    public void setRestday(String restday) {
        this.restday = restday;
    }

    public List<OrderInfo> getAppLeave() {
        return appLeave;
    }

    public void setAppLeave(List<OrderInfo> appLeave) {
        this.appLeave = appLeave;
    }

    public List<OrderInfo> getNonAppLeave() {
        return nonAppLeave;
    }

    public void setNonAppLeave(List<OrderInfo> nonAppLeave) {
        this.nonAppLeave = nonAppLeave;
    }

    public List<OrderInfo> getNonAppLeaveCancel() {
        return nonAppLeaveCancel;
    }

    public void setNonAppLeaveCancel(List<OrderInfo> nonAppLeaveCancel) {
        this.nonAppLeaveCancel = nonAppLeaveCancel;
    }

    /** A leave application or cancellation that falls on the day. */
    public static class OrderInfo {
        /**
         * Id of the application or cancellation; 0 when unset.
         */
        private long id;
        private String code;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
