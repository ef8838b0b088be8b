/*
 * Stores one product's id, code, two descriptions, sales unit id and code, unit code list, disc
 * and photo link as independent mutable fields with no logic between them.
 */
package com.zaldator.m18erptrdg.bean;

import java.util.List;

/** A product as a document line starts from it: code, descriptions, sales unit and its units. */
public class TranProduct {
    private long id;
    private String code;
    private String desc;
    private String dDesc;
    /**
     * The sales unit id and code are set separately, so nothing here stops them naming different
     * units.
     */
    private long saleUnitId;
    private String saleUnitCode;
    /**
     * This list is null until set, unlike TranFooter's unitCodeList, which starts empty. Readers
     * must check for null before iterating over it.
     */
    private List<String> unitCodes;
    private double disc;
    /**
     * photoUrl is stored as any string, with no format check.
     */
    private String photoUrl;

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

    public String getDDesc() {
        return dDesc;
    }

    public void setDDesc(String dDesc) {
        this.dDesc = dDesc;
    }

    public long getSaleUnitId() {
        return saleUnitId;
    }

    public void setSaleUnitId(long saleUnitId) {
        this.saleUnitId = saleUnitId;
    }

    public String getSaleUnitCode() {
        return saleUnitCode;
    }

    public void setSaleUnitCode(String saleUnitCode) {
        this.saleUnitCode = saleUnitCode;
    }

    public List<String> getUnitCodes() {
        return unitCodes;
    }

    public void setUnitCodes(List<String> unitCodes) {
        this.unitCodes = unitCodes;
    }

    public double getDisc() {
        return disc;
    }

    public void setDisc(double disc) {
        this.disc = disc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
