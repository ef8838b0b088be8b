package com.zaldator.m18roster.bean;

/** A leave type a roster entry can be turned into, and which leave periods it allows (0 allows). */
public class LeaveType {
    private long id;
    private String code;
    private String desc;
    private int disableAdHoc;
    private int disableAMPM;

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

    public int getDisableAdHoc() {
        return disableAdHoc;
    }

    public void setDisableAdHoc(int disableAdHoc) {
        this.disableAdHoc = disableAdHoc;
    }

    public int getDisableAMPM() {
        return disableAMPM;
    }

    public void setDisableAMPM(int disableAMPM) {
        this.disableAMPM = disableAMPM;
    }

    public String getDescAndCode() {
        return com.zaldator.m18mobile.CensorUtil.formatDescCode(desc, code);
    }
}
