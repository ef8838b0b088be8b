package com.zaldator.m18erptrdg.bean.purchaseorder;

import com.zaldator.m18erptrdg.bean.TranCharge;

/** A discount or charge line of a purchase order. */
public class PurchaseOrderCharge extends TranCharge {
}
