package com.zaldator.m18common.model;

/** What the dashboard list is filtered by: a keyword and a format type ("" for all types). */
public class DashboardFilter {
    private String keyword = "";
    private String formatType = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }
}
