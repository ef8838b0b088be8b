/*
 * A plain bean of one field name and three label strings, filled through its setters and read
 * through its getters, with no logic or checks between them.
 */
package com.zaldator.m18leaveessp.model;

/**
 * A balance column the server names, with its label in English, simplified and traditional Chinese.
 */
public class LeaveBalanceFields {
    /**
     * The column key as the server sends it; the three labels below are the text for this one key.
     */
    private String fieldName;
    private String messEn;
    private String messSc;
    private String messTc;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getMessEn() {
        return messEn;
    }

    public void setMessEn(String messEn) {
        this.messEn = messEn;
    }

    public String getMessSc() {
        return messSc;
    }

    public void setMessSc(String messSc) {
        this.messSc = messSc;
    }

    public String getMessTc() {
        return messTc;
    }

    public void setMessTc(String messTc) {
        this.messTc = messTc;
    }
}
