package com.zaldator.m18erptrdg.bean.stocktake;

import com.zaldator.m18erptrdg.bean.TranFooter;

/** A counted line of a stock take: the product (and lot) and the quantity counted. */
public class StockTakeFooter extends TranFooter {
    private String barCode;
    private long lotNoId;
    private String lotNo;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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
}
