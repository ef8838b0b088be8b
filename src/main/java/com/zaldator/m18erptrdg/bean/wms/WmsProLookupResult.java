package com.zaldator.m18erptrdg.bean.wms;

/** A product found by its code or barcode, within a business entity. */
public class WmsProLookupResult extends WmsLookupResult {
    public WmsProLookupResult() {
    }

    public WmsProLookupResult(String barCode) {
        this.barCode = barCode;
    }

    private String barCode;
    private long beId;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }
}
