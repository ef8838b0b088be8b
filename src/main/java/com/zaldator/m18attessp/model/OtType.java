package com.zaldator.m18attessp.model;

/** An overtime type as the server's lookup lists it: id, code and description. */
public class OtType {
    private int st_id;
    private String st_code;
    private String st_desc;

    public int getSt_id() {
        return st_id;
    }

    public void setSt_id(int st_id) {
        this.st_id = st_id;
    }

    public String getSt_code() {
        return st_code;
    }

    public void setSt_code(String st_code) {
        this.st_code = st_code;
    }

    public String getSt_desc() {
        return st_desc;
    }

    public void setSt_desc(String st_desc) {
        this.st_desc = st_desc;
    }

    /** "Description (code)", as lookup fields show a record. */
    public String getDescAndCode() {
        return st_desc + " (" + st_code + ")";
    }
}
