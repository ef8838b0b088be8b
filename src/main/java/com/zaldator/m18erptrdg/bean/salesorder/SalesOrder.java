package com.zaldator.m18erptrdg.bean.salesorder;

import com.zaldator.m18erptrdg.bean.TranData;

/** A sales order with its lines and charges. */
public class SalesOrder extends TranData<SalesOrderMain, SalesOrderFooter, SalesOrderCharge> {
    public SalesOrder() {
        super(new SalesOrderMain());
    }
}
