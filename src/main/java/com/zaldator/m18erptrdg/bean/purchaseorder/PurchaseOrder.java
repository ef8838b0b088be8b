package com.zaldator.m18erptrdg.bean.purchaseorder;

import com.zaldator.m18erptrdg.bean.TranData;

/** A purchase order with its lines and charges. */
public class PurchaseOrder extends TranData<PurchaseOrderMain, PurchaseOrderFooter, PurchaseOrderCharge> {
    public PurchaseOrder() {
        super(new PurchaseOrderMain());
    }
}
