/*
 * Holds one row of the dashboard list as plain fields; every string starts as "", never null
 * unless a setter puts null in.
 */
package com.zaldator.m18common.model;

/** One dashboard of the dashboard list. */
public class DashboardItem {
    private long id;
    private String code = "";
    private String desc = "";
    /**
     * DashboardAdapter shows it after the code, separated by two spaces.
     */
    private String formatType = "";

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

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }
}
