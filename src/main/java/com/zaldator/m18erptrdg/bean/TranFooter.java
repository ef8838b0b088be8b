/*
 * Describes one product line: the product, two description pairs, three quantity and unit pairs,
 * the up and amount fields, a source type and photos. Each field is independent storage, so
 * setting qty or up recomputes nothing. Whoever edits a line must keep amt, preTaxAmt and the
 * related fields consistent.
 */
package com.zaldator.m18erptrdg.bean;

import com.zaldator.m18erptrdg.bean.wms.ProPhoto;
import java.util.ArrayList;
import java.util.List;

/** One product line of a trading document. */
public class TranFooter {
    private long proId;
    private String proCode;
    /**
     * The Temp pair is stored apart from bDesc and dDesc, and no method here copies values between
     * the two pairs, so each pair must be set on its own.
     */
    private String bDesc;
    private String dDesc;
    private String bDescTemp;
    private String dDescTemp;
    /**
     * qty, qty1 and qty2 are plain doubles with no range check, so zero, negative or fractional
     * values are kept as given.
     */
    private double qty;
    private double qty1;
    private double qty2;
    /**
     * unitId, unit1Id and unit2Id start at 0 until set. Only unit and unit1 have a code field, so
     * unit2 is held here by id alone.
     */
    private long unitId;
    private long unit1Id;
    private long unit2Id;
    private String unitCode;
    private String unit1Code;
    /**
     * This list starts empty, so a new line can be appended to without a null check.
     * setUnitCodeList may replace it with any list, including null.
     */
    private List<String> unitCodeList = new ArrayList<>();
    /**
     * up, preTaxUp, amt and preTaxAmt start at 0 and are read back exactly as stored, with no
     * rounding.
     */
    private double up;
    private double preTaxUp;
    private double amt;
    private double preTaxAmt;
    private double disc;
    /**
     * A new line carries "pro" until setSourceType replaces it.
     */
    private String sourceType = "pro";
    /**
     * Like unitCodeList, this list starts empty. The getter returns this same list, so photos
     * added to the returned list belong to the line.
     */
    private List<ProPhoto> proPhoto = new ArrayList<>();

    public long getProId() {
        return proId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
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

    public String getBDescTemp() {
        return bDescTemp;
    }

    public void setBDescTemp(String bDescTemp) {
        this.bDescTemp = bDescTemp;
    }

    public String getDDescTemp() {
        return dDescTemp;
    }

    public void setDDescTemp(String dDescTemp) {
        this.dDescTemp = dDescTemp;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getQty1() {
        return qty1;
    }

    public void setQty1(double qty1) {
        this.qty1 = qty1;
    }

    public double getQty2() {
        return qty2;
    }

    public void setQty2(double qty2) {
        this.qty2 = qty2;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getUnit1Id() {
        return unit1Id;
    }

    public void setUnit1Id(long unit1Id) {
        this.unit1Id = unit1Id;
    }

    public long getUnit2Id() {
        return unit2Id;
    }

    public void setUnit2Id(long unit2Id) {
        this.unit2Id = unit2Id;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnit1Code() {
        return unit1Code;
    }

    public void setUnit1Code(String unit1Code) {
        this.unit1Code = unit1Code;
    }

    public List<String> getUnitCodeList() {
        return unitCodeList;
    }

    public void setUnitCodeList(List<String> unitCodeList) {
        this.unitCodeList = unitCodeList;
    }

    public double getUp() {
        return up;
    }

    public void setUp(double up) {
        this.up = up;
    }

    public double getPreTaxUp() {
        return preTaxUp;
    }

    public void setPreTaxUp(double preTaxUp) {
        this.preTaxUp = preTaxUp;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public double getPreTaxAmt() {
        return preTaxAmt;
    }

    public void setPreTaxAmt(double preTaxAmt) {
        this.preTaxAmt = preTaxAmt;
    }

    public double getDisc() {
        return disc;
    }

    public void setDisc(double disc) {
        this.disc = disc;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public List<ProPhoto> getProPhoto() {
        return proPhoto;
    }

    public void setProPhoto(List<ProPhoto> proPhoto) {
        this.proPhoto = proPhoto;
    }
}
