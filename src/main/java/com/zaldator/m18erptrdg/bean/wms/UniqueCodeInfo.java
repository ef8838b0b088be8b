package com.zaldator.m18erptrdg.bean.wms;

/** A unique code scanned into a row, with the quantities it carries. */
public class UniqueCodeInfo {
    private String uniqueCode;
    private double qty;
    private double dualQty;
    private double proportion;

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getDualQty() {
        return dualQty;
    }

    public void setDualQty(double dualQty) {
        this.dualQty = dualQty;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    /** The stored form of a row's unique codes: "code,qty,dualQty". */
    @Override
    public String toString() {
        return uniqueCode + "," + qty + "," + dualQty;
    }
}
