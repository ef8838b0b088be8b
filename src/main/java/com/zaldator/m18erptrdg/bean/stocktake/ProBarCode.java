/*
 * Describes one bar code of a product: the quantities counted per scan, a lot id, two lot strings
 * and a beId. All fields are stored as set, and no method converts between barCodeQty and
 * finalizedQty.
 */
package com.zaldator.m18erptrdg.bean.stocktake;

/** A bar code of a product (id is the product's), with the quantities one scan counts and its lot. */
public class ProBarCode {
    /**
     * id holds the product's id, so every bar code of one product carries the same value here.
     */
    private long id;
    private String code;
    private String desc;
    private String barCode;
    /**
     * Both quantities start at 1 rather than 0, so a bar code built without them still counts one
     * unit per scan.
     */
    private double barCodeQty = 1;
    private double finalizedQty = 1;
    private long lotNoId;
    /**
     * The lot strings start empty rather than null, so string methods can be called on them at
     * once. lotNoId stays 0 until set.
     */
    private String lotNo = "";
    private String lotnoLot = "";
    private long beId;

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

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public double getBarCodeQty() {
        return barCodeQty;
    }

    public void setBarCodeQty(double barCodeQty) {
        this.barCodeQty = barCodeQty;
    }

    public double getFinalizedQty() {
        return finalizedQty;
    }

    public void setFinalizedQty(double finalizedQty) {
        this.finalizedQty = finalizedQty;
    }

    public long getLotNoId() {
        return lotNoId;
    }

    public void setLotNoId(long lotNoId) {
        this.lotNoId = lotNoId;
    }

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public String getLotnoLot() {
        return lotnoLot;
    }

    public void setLotnoLot(String lotnoLot) {
        this.lotnoLot = lotnoLot;
    }

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }
}
