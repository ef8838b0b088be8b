package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.stocktake.StockTake;

/** State of the stock take screen and its tabs: the stock take being edited. */
public class StockTakeService extends TranModel {
    private StockTake stockTake = new StockTake();

    @Override
    public StockTake getData() {
        return stockTake;
    }

    public void setData(StockTake stockTake) {
        this.stockTake = stockTake;
    }

    /** Whether a new stock take adjusts the stock, as the module is set. */
    public boolean isDefaultAdjust() {
        return getModuleSetting() != null && getModuleSetting().isDefaultAdjust();
    }

    /** The stock take's staff, shown under the business entity. */
    public LookupResult getStaff() {
        if (stockTake.getOrderMain().getStaffId() <= 0) {
            return null;
        }
        LookupResult staff = new LookupResult();
        staff.setStId(stockTake.getOrderMain().getStaffId());
        staff.setStCode(stockTake.getOrderMain().getStaffCode());
        return staff;
    }
}
