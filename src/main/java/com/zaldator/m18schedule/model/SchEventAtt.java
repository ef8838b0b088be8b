package com.zaldator.m18schedule.model;

/** An attendee of a schedule event: the user's id, code and name. */
public class SchEventAtt {
    private long attandeeUid;
    private String code;
    private String desc;

    public long getAttandeeUid() {
        return attandeeUid;
    }

    public void setAttandeeUid(long attandeeUid) {
        this.attandeeUid = attandeeUid;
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
}
