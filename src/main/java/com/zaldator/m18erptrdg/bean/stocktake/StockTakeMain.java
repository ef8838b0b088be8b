/*
 * Plain holder for a stock take header. Every field has a getter and setter, and nothing is
 * derived or checked. Primitive fields default to 0 and false until they are set, so a header that
 * was never filled reports locId 0, staffId 0 and adjust false.
 */
package com.zaldator.m18erptrdg.bean.stocktake;

import com.zaldator.m18erptrdg.bean.TranMain;

/** Header of a stock take: the location counted and whether the count adjusts the stock, besides the common fields. */
public class StockTakeMain extends TranMain {
    private long locId;
    private String locCode;
    private String locDesc;
    /**
     * False until set, so a new header does not ask for an adjustment unless a caller turns it on.
     */
    private boolean adjust;
    private long staffId;
    private String staffCode;

    public long getLocId() {
        return locId;
    }

    public void setLocId(long locId) {
        this.locId = locId;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getLocDesc() {
        return locDesc;
    }

    public void setLocDesc(String locDesc) {
        this.locDesc = locDesc;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}
