/*
 * Holds one compensation leave entitlement application as a flat bean with no logic. The setup is
 * kept both by id and by its code and description, so a form can show it without another lookup.
 */
package com.zaldator.m18leaveessp.model;

/**
 * An application for compensation leave entitlement: the setup it earns under, when the extra work
 * was done, the amount and the reason.
 */
public class CompLeaveEnt {
    /**
     * 0 when unset, as for every long and double field here, since Java zero-initialises them.
     */
    private long id;
    /**
     * Id of the chosen setup. The code and description below are stored beside it and are not
     * updated when this value changes.
     */
    private long compleavesetup;
    private String compLeaveSetupCode;
    private String compLeaveSetupDesc;
    /**
     * The unit of amount, as text.
     */
    private String entitleTypeUom;
    private String filingDate;
    /**
     * Dates and times are separate strings with no format enforced and no check that the end comes
     * after the start.
     */
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * A double, so part days or part hours can be held.
     */
    private double amount;
    private String reason;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompleavesetup() {
        return compleavesetup;
    }

    public void setCompleavesetup(long compleavesetup) {
        this.compleavesetup = compleavesetup;
    }

    public String getCompLeaveSetupCode() {
        return compLeaveSetupCode;
    }

    public void setCompLeaveSetupCode(String compLeaveSetupCode) {
        this.compLeaveSetupCode = compLeaveSetupCode;
    }

    public String getCompLeaveSetupDesc() {
        return compLeaveSetupDesc;
    }

    public void setCompLeaveSetupDesc(String compLeaveSetupDesc) {
        this.compLeaveSetupDesc = compLeaveSetupDesc;
    }

    public String getEntitleTypeUom() {
        return entitleTypeUom;
    }

    public void setEntitleTypeUom(String entitleTypeUom) {
        this.entitleTypeUom = entitleTypeUom;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
