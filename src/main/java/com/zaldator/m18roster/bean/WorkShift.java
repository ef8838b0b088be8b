/*
 * Plain holder for one shift's data, with a getter and setter per field. Colour and log points
 * start filled, so until they are set their getters give an empty string and an empty list.
 */
package com.zaldator.m18roster.bean;

import com.zaldator.m18mobile.LogPoint;

import java.util.ArrayList;
import java.util.List;

/** A work shift of a roster entry: its hours, colour and worksite, and the times its work is logged. */
public class WorkShift {
    private long id;
    private String code;
    private String desc;
    /**
     * An empty string, not null, until setColor is called.
     */
    private String color = "";
    /**
     * Hours as a double, such as 7.5.
     */
    private double hoursOfWork;
    /**
     * Kept as text; no format is checked here.
     */
    private String startTime;
    /**
     * Worksite id, with its text in workSiteDesc.
     */
    private long workSiteId;
    private String workSiteDesc;
    /**
     * A fresh empty list for each shift, replaced outright by setLogPoints.
     */
    private List<LogPoint> logPoints = new ArrayList<>();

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getHoursOfWork() {
        return hoursOfWork;
    }

    public void setHoursOfWork(double hoursOfWork) {
        this.hoursOfWork = hoursOfWork;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getWorkSiteId() {
        return workSiteId;
    }

    public void setWorkSiteId(long workSiteId) {
        this.workSiteId = workSiteId;
    }

    public String getWorkSiteDesc() {
        return workSiteDesc;
    }

    public void setWorkSiteDesc(String workSiteDesc) {
        this.workSiteDesc = workSiteDesc;
    }

    /**
     * The getter is named getLogPts and the setter setLogPoints; both reach the same field.
     */
    public List<LogPoint> getLogPts() {
        return logPoints;
    }

    public void setLogPoints(List<LogPoint> logPoints) {
        this.logPoints = logPoints;
    }
}
