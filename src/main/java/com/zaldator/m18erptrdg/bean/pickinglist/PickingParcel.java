/*
 * Stores one parcel's code, total quantity, weight and three dimensions as plain values with no
 * logic between them.
 */
package com.zaldator.m18erptrdg.bean.pickinglist;

/** A parcel of a picking list: count, weight and size of each. */
public class PickingParcel {
    private String code;
    /**
     * ttlQty is a double, so fractional totals are kept.
     */
    private double ttlQty;
    /**
     * The field names fix the units: kilograms for weight and centimetres for each side. Values
     * are kept as given, with no check against zero or negatives.
     */
    private double ttlWeightKG;
    private double lengthCm;
    private double widthCm;
    private double heightCm;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getTtlQty() {
        return ttlQty;
    }

    public void setTtlQty(double ttlQty) {
        this.ttlQty = ttlQty;
    }

    public double getTtlWeightKG() {
        return ttlWeightKG;
    }

    public void setTtlWeightKG(double ttlWeightKG) {
        this.ttlWeightKG = ttlWeightKG;
    }

    public double getLengthCm() {
        return lengthCm;
    }

    public void setLengthCm(double lengthCm) {
        this.lengthCm = lengthCm;
    }

    public double getWidthCm() {
        return widthCm;
    }

    public void setWidthCm(double widthCm) {
        this.widthCm = widthCm;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }
}
