/*
 * Plain mutable bean for an overtime application, read and written by fastjson through its getters
 * and setters. No setter checks anything: dates and times stay strings in whatever form the caller
 * gives, and numbers default to 0 until set. The attachment list is held with the rest, but its
 * getter is excluded from serialization, so JSON built from an application carries no attachments,
 * and they must be sent by other means.
 */
package com.zaldator.m18attessp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zaldator.m18base.model.Attachment;

import java.util.List;

/** An overtime application: period, filing date, minutes, OT type and reason; attachments go apart. */
public class OtApp {
    private long id;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String filingDate;
    /**
     * A double, so a fractional count of minutes such as 90.5 is kept.
     */
    private double otMins;
    private int otTypeId;
    private String reason;
    private List<Attachment> attachList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    public double getOtMins() {
        return otMins;
    }

    public void setOtMins(double otMins) {
        this.otMins = otMins;
    }

    public int getOtTypeId() {
        return otTypeId;
    }

    public void setOtTypeId(int otTypeId) {
        this.otTypeId = otTypeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * serialize = false affects only output; the setter still lets fastjson fill the list when it
     * reads JSON.
     */
    @JSONField(serialize = false)
    public List<Attachment> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<Attachment> attachList) {
        this.attachList = attachList;
    }
}
