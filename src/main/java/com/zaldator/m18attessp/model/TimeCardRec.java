package com.zaldator.m18attessp.model;

/** A time card record: the card date and time logged, with remarks; attachments go apart. */
public class TimeCardRec {
    private long id;
    private String tcDate;
    private String tcTime;
    private String remarks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTcDate() {
        return tcDate;
    }

    public void setTcDate(String tcDate) {
        this.tcDate = tcDate;
    }

    public String getTcTime() {
        return tcTime;
    }

    public void setTcTime(String tcTime) {
        this.tcTime = tcTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
