package com.zaldator.m18leaveessp.model;

/**
 * One entitlement record of an entitlement type: the days granted and the period they may be taken
 * in.
 */
public class LeaveEnt {
    private String dateFrom;
    private String dateTo;
    private double days;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public double getDays() {
        return days;
    }

    public void setDays(double days) {
        this.days = days;
    }
}
