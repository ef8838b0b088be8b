package com.zaldator.m18leaveessp.model;

/** Header of a leave cancellation and of the application it cancels. */
public class LeaveCancelMain {
    private long leaveCancelId;
    private String leaveCancelNo;
    private long leaveAppId;
    private String leaveAppNo;
    private String status;
    private long leaveTypeId;
    private String leaveTypeCode;
    private String leaveTypeDesc;
    private String leaveTypeStDesc;
    private String entitleTypeUom;
    private String dateFrom;
    private String dateTo;
    private double days;

    public long getLeaveCancelId() {
        return leaveCancelId;
    }

    public void setLeaveCancelId(long leaveCancelId) {
        this.leaveCancelId = leaveCancelId;
    }

    public String getLeaveCancelNo() {
        return leaveCancelNo;
    }

    public void setLeaveCancelNo(String leaveCancelNo) {
        this.leaveCancelNo = leaveCancelNo;
    }

    public long getLeaveAppId() {
        return leaveAppId;
    }

    public void setLeaveAppId(long leaveAppId) {
        this.leaveAppId = leaveAppId;
    }

    public String getLeaveAppNo() {
        return leaveAppNo;
    }

    public void setLeaveAppNo(String leaveAppNo) {
        this.leaveAppNo = leaveAppNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getLeaveTypeCode() {
        return leaveTypeCode;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        this.leaveTypeCode = leaveTypeCode;
    }

    public String getLeaveTypeDesc() {
        return leaveTypeDesc;
    }

    public void setLeaveTypeDesc(String leaveTypeDesc) {
        this.leaveTypeDesc = leaveTypeDesc;
    }

    public String getLeaveTypeStDesc() {
        return leaveTypeStDesc;
    }

    public void setLeaveTypeStDesc(String leaveTypeStDesc) {
        this.leaveTypeStDesc = leaveTypeStDesc;
    }

    public String getEntitleTypeUom() {
        return entitleTypeUom;
    }

    public void setEntitleTypeUom(String entitleTypeUom) {
        this.entitleTypeUom = entitleTypeUom;
    }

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
