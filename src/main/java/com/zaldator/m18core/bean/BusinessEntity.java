package com.zaldator.m18core.bean;

/** A business entity (company) the user works in; stCode is its code as the documents show it. */
public class BusinessEntity {
    private long id;
    private String code;
    private String desc;
    private String photoCode;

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

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getStCode() {
        return code;
    }
}
