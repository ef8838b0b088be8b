package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;

import java.util.ArrayList;
import java.util.List;

/** The business entity's product bar codes that a stock take counts with. */
public class StockTakeModule {
    private List<ProBarCode> proBarCodes = new ArrayList<>();

    public List<ProBarCode> getProBarCodes() {
        return proBarCodes;
    }

    public void setProBarCodes(List<ProBarCode> proBarCodes) {
        this.proBarCodes = proBarCodes;
    }
}
