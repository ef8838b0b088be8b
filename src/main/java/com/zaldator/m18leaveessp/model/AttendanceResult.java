/*
 * Carries one duty day's attendance data as plain strings, with one getter and setter per field
 * and no checks or conversion.
 */
package com.zaldator.m18leaveessp.model;

/**
 * One attendance result of a duty day: the shift and its log points, the rule applied and the
 * adjusted result.
 */
public class AttendanceResult {
    /**
     * Kept as text in whatever format it was set with; nothing here parses it.
     */
    private String dutyDate;
    private String shiftCode;
    private String shiftDesc;
    /**
     * The first and last log points are strings too, so comparing them as times is left to the
     * code that reads this object.
     */
    private String firstLogPt;
    private String lastLogPt;
    private String attRegulaDesc;
    private String adjResultDesc;
    /**
     * Raw JSON text of the log points, stored unparsed; a caller that needs the points parses it
     * itself.
     */
    private String logPointJsonString;

    public String getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public String getShiftCode() {
        return shiftCode;
    }

    public void setShiftCode(String shiftCode) {
        this.shiftCode = shiftCode;
    }

    public String getShiftDesc() {
        return shiftDesc;
    }

    public void setShiftDesc(String shiftDesc) {
        this.shiftDesc = shiftDesc;
    }

    public String getFirstLogPt() {
        return firstLogPt;
    }

    public void setFirstLogPt(String firstLogPt) {
        this.firstLogPt = firstLogPt;
    }

    public String getLastLogPt() {
        return lastLogPt;
    }

    public void setLastLogPt(String lastLogPt) {
        this.lastLogPt = lastLogPt;
    }

    public String getAttRegulaDesc() {
        return attRegulaDesc;
    }

    public void setAttRegulaDesc(String attRegulaDesc) {
        this.attRegulaDesc = attRegulaDesc;
    }

    public String getAdjResultDesc() {
        return adjResultDesc;
    }

    public void setAdjResultDesc(String adjResultDesc) {
        this.adjResultDesc = adjResultDesc;
    }

    public String getLogPointJsonString() {
        return logPointJsonString;
    }

    public void setLogPointJsonString(String logPointJsonString) {
        this.logPointJsonString = logPointJsonString;
    }
}
