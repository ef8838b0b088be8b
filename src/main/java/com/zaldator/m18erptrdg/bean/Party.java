/*
 * Holds one party's id, code and description as a mutable bean; the three-argument constructor is
 * its only constructor.
 */
package com.zaldator.m18erptrdg.bean;

/** A customer or vendor of a document. */
public class Party {
    private long id;
    private String code;
    private String desc;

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

    /**
     * Each argument is stored as given with no check, so a null code or desc stays null.
     */
    public Party(long id, String code, String desc) {
        this.id = id;
        this.code = code;
        this.desc = desc;
    }
}
