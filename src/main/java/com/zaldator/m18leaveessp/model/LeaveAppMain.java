package com.zaldator.m18leaveessp.model;

import com.alibaba.fastjson.JSON;

/**
 * Header of a leave application: its leave type, period, total days, reason, exclusion options and
 * the check flags sent with a submit.
 */
public class LeaveAppMain implements Cloneable {
    private long leaveAppId;
    private String leaveAppNo;
    private String status;
    private long leaveTypeId;
    private String leaveTypeCode;
    private String leaveTypeDesc;
    private String leaveTypeStDesc;
    private long entitleTypeId;
    private String entitleTypeUom;
    private boolean hkml;
    private String dateFrom;
    private String dateTo;
    private double days;
    private String reason;
    private String expConfineDate;
    private String exSat;
    private String exSun;
    private String exHold;
    private String exHoldType;
    private String exRest;
    private int allowAttach;
    private int skipOverDayRangeCheck;
    private int skipOverAppCheck;
    private int skipLeaveCircleCheck;
    private int skipHKSLConCheck;
    private int skipTotalDaysCheck;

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

    public long getEntitleTypeId() {
        return entitleTypeId;
    }

    public void setEntitleTypeId(long entitleTypeId) {
        this.entitleTypeId = entitleTypeId;
    }

    public String getEntitleTypeUom() {
        return entitleTypeUom;
    }

    public void setEntitleTypeUom(String entitleTypeUom) {
        this.entitleTypeUom = entitleTypeUom;
    }

    public boolean isHkml() {
        return hkml;
    }

    public void setHkml(boolean hkml) {
        this.hkml = hkml;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getExpConfineDate() {
        return expConfineDate;
    }

    public void setExpConfineDate(String expConfineDate) {
        this.expConfineDate = expConfineDate;
    }

    public String getExSat() {
        return exSat;
    }

    public void setExSat(String exSat) {
        this.exSat = exSat;
    }

    public String getExSun() {
        return exSun;
    }

    public void setExSun(String exSun) {
        this.exSun = exSun;
    }

    public String getExHold() {
        return exHold;
    }

    public void setExHold(String exHold) {
        this.exHold = exHold;
    }

    public String getExHoldType() {
        return exHoldType;
    }

    public void setExHoldType(String exHoldType) {
        this.exHoldType = exHoldType;
    }

    public String getExRest() {
        return exRest;
    }

    public void setExRest(String exRest) {
        this.exRest = exRest;
    }

    public int getAllowAttach() {
        return allowAttach;
    }

    public void setAllowAttach(int allowAttach) {
        this.allowAttach = allowAttach;
    }

    public int getSkipOverDayRangeCheck() {
        return skipOverDayRangeCheck;
    }

    public void setSkipOverDayRangeCheck(int skipOverDayRangeCheck) {
        this.skipOverDayRangeCheck = skipOverDayRangeCheck;
    }

    public int getSkipOverAppCheck() {
        return skipOverAppCheck;
    }

    public void setSkipOverAppCheck(int skipOverAppCheck) {
        this.skipOverAppCheck = skipOverAppCheck;
    }

    public int getSkipLeaveCircleCheck() {
        return skipLeaveCircleCheck;
    }

    public void setSkipLeaveCircleCheck(int skipLeaveCircleCheck) {
        this.skipLeaveCircleCheck = skipLeaveCircleCheck;
    }

    public int getSkipHKSLConCheck() {
        return skipHKSLConCheck;
    }

    public void setSkipHKSLConCheck(int skipHKSLConCheck) {
        this.skipHKSLConCheck = skipHKSLConCheck;
    }

    public int getSkipTotalDaysCheck() {
        return skipTotalDaysCheck;
    }

    public void setSkipTotalDaysCheck(int skipTotalDaysCheck) {
        this.skipTotalDaysCheck = skipTotalDaysCheck;
    }

    @Override
    public LeaveAppMain clone() {
        return JSON.parseObject(JSON.toJSONString(this), LeaveAppMain.class);
    }
}
