package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrder;

/** State of the purchase order screen and its tabs: the order being edited. */
public class PurchaseOrderModel extends TranModel {
    private PurchaseOrder purchaseOrder = new PurchaseOrder();

    @Override
    public PurchaseOrder getData() {
        return purchaseOrder;
    }

    public PurchaseOrder getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }
}
