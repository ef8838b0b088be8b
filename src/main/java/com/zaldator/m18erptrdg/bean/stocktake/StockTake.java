package com.zaldator.m18erptrdg.bean.stocktake;

import com.zaldator.m18erptrdg.bean.TranCharge;
import com.zaldator.m18erptrdg.bean.TranData;

/** A stock take with its counted lines. */
public class StockTake extends TranData<StockTakeMain, StockTakeFooter, TranCharge> {
    public StockTake() {
        super(new StockTakeMain());
    }
}
