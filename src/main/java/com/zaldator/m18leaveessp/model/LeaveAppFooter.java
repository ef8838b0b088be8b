package com.zaldator.m18leaveessp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One day of a leave application: its date, leave type, period (nil, fullDay, am, pm), times and
 * days, and what the employee may still do with it.
 */
public class LeaveAppFooter implements Cloneable {
    private long footerId;
    private String filingDate;
    private long leaveTypeId;
    private String leaveTypeCode;
    private String leaveTypeDesc;
    private String leaveTypeStDesc;
    private String entitleTypeUom;
    private String period;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private double days;
    private boolean grant;
    private String cancelStatus;
    private boolean allowCallBackLeave;
    private boolean allowCancelESSP;
    private boolean allowDeleteESSP;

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

    public boolean isGrant() {
        return grant;
    }

    public void setGrant(boolean grant) {
        this.grant = grant;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public boolean isAllowCallBackLeave() {
        return allowCallBackLeave;
    }

    public void setAllowCallBackLeave(boolean allowCallBackLeave) {
        this.allowCallBackLeave = allowCallBackLeave;
    }

    public boolean isAllowCancelESSP() {
        return allowCancelESSP;
    }

    public void setAllowCancelESSP(boolean allowCancelESSP) {
        this.allowCancelESSP = allowCancelESSP;
    }

    public boolean isAllowDeleteESSP() {
        return allowDeleteESSP;
    }

    public void setAllowDeleteESSP(boolean allowDeleteESSP) {
        this.allowDeleteESSP = allowDeleteESSP;
    }

    /** The leave type of this line. */
    @JSONField(serialize = false)
    public LeaveType getLeaveType() {
        LeaveType leaveType = new LeaveType();
        leaveType.setId(leaveTypeId);
        leaveType.setCode(leaveTypeCode);
        leaveType.setDesc(leaveTypeDesc);
        leaveType.setStDesc(leaveTypeStDesc);
        return leaveType;
    }

    @Override
    public LeaveAppFooter clone() {
        return JSON.parseObject(JSON.toJSONString(this), LeaveAppFooter.class);
    }
}
