/*
 * Holds one product's quoted values under the same field names TranFooter uses (up, disc, unitId,
 * unitCode, bDesc, dDesc), plus the product id. Copying between the two classes is left to
 * callers; this class only stores what is set.
 */
package com.zaldator.m18erptrdg.bean;

import java.util.Map;

/** The price the server quotes for a product on a document: unit price, discount, unit and descriptions; keyValue holds the whole quote. */
public class TranPrice {
    private long proId;
    private double up;
    private double disc;
    private long unitId;
    private String unitCode;
    private String bDesc;
    private String dDesc;
    /**
     * Unlike the other fields, this map has no initial value. getKeyValue returns null until
     * setKeyValue stores a map, and the stored map is the caller's own object.
     */
    private Map<String,Object> keyValue;

    public long getProId() {
        return proId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public double getUp() {
        return up;
    }

    public void setUp(double up) {
        this.up = up;
    }

    public double getDisc() {
        return disc;
    }

    public void setDisc(double disc) {
        this.disc = disc;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getBDesc() {
        return bDesc;
    }

    public void setBDesc(String bDesc) {
        this.bDesc = bDesc;
    }

    public String getDDesc() {
        return dDesc;
    }

    public void setDDesc(String dDesc) {
        this.dDesc = dDesc;
    }

    public Map<String,Object> getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(Map<String,Object> keyValue) {
        this.keyValue = keyValue;
    }
}
