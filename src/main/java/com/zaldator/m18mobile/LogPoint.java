package com.zaldator.m18mobile;

/** One time a shift's work is logged: its field name (reqLogPt1, ...) and the time. */
public class LogPoint {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
