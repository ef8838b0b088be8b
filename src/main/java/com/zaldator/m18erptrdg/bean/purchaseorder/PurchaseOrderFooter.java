package com.zaldator.m18erptrdg.bean.purchaseorder;

import com.zaldator.m18erptrdg.bean.TranFooter;

/** A product line of a purchase order. */
public class PurchaseOrderFooter extends TranFooter {
}
