/*
 * Stores the header fields shared by the document types: the record id and code, the date, the
 * manId/manCode/manDesc trio, currency, rate, tax settings and three totals. Subclasses add their
 * own party fields on top. Nothing here computes a value, so amt, preTaxAmt and taxAmt stay at
 * whatever was last set.
 */
package com.zaldator.m18erptrdg.bean;

/** Header of a trading document (purchase/sales order, quotation, stock take): its record, date, contact, currency, tax and totals. */
public class TranMain {
    /**
     * id is 0 on a new header until setId runs.
     */
    private long id;
    private String code;
    /**
     * The date is kept as a string with no format check, so any text passes through unchanged.
     */
    private String tDate;
    private long manId;
    private String manCode;
    private String manDesc;
    private long curId;
    private String curCode;
    /**
     * rate starts at 1 rather than 0, so a header whose rate is never set still has a nonzero
     * rate. curId meanwhile stays 0 until it is set.
     */
    private double rate = 1;
    /**
     * vatPer accepts any double, and taxInclusive defaults to false. Neither is read by code here,
     * so changing them changes no stored amount.
     */
    private double vatPer;
    private boolean taxInclusive;
    private double amt;
    private double preTaxAmt;
    private double taxAmt;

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

    public String getTDate() {
        return tDate;
    }

    public void setTDate(String tDate) {
        this.tDate = tDate;
    }

    public long getManId() {
        return manId;
    }

    public void setManId(long manId) {
        this.manId = manId;
    }

    public String getManCode() {
        return manCode;
    }

    public void setManCode(String manCode) {
        this.manCode = manCode;
    }

    public String getManDesc() {
        return manDesc;
    }

    public void setManDesc(String manDesc) {
        this.manDesc = manDesc;
    }

    public long getCurId() {
        return curId;
    }

    public void setCurId(long curId) {
        this.curId = curId;
    }

    public String getCurCode() {
        return curCode;
    }

    public void setCurCode(String curCode) {
        this.curCode = curCode;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getVatPer() {
        return vatPer;
    }

    public void setVatPer(double vatPer) {
        this.vatPer = vatPer;
    }

    public boolean isTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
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

    public double getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(double taxAmt) {
        this.taxAmt = taxAmt;
    }
}
