package com.zaldator.m18leaveessp.model;

/**
 * One cancelled day: the application line it cancels, its period and days, and the reason; selected
 * marks the lines chosen on the cancel form.
 */
public class LeaveCancelFooter {
    private long footerId;
    private String filingDate;
    private String leaveTypeStDesc;
    private String period;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private double days;
    private String cancelReason;
    private boolean selected;

    public long getFooterId() {
        return footerId;
    }

    public void setFooterId(long footerId) {
        this.footerId = footerId;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    public String getLeaveTypeStDesc() {
        return leaveTypeStDesc;
    }

    public void setLeaveTypeStDesc(String leaveTypeStDesc) {
        this.leaveTypeStDesc = leaveTypeStDesc;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getDays() {
        return days;
    }

    public void setDays(double days) {
        this.days = days;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
