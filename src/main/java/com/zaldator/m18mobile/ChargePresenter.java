package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderCharge;

/** What a purchase order discount/charge row shows and the edits it makes. */
public interface ChargePresenter {
    String formatAmount(double value);

    String formatRate(double rate);

    void setAmount(PurchaseOrderCharge charge, double amount);

    void setDiscount(PurchaseOrderCharge charge, double rate);

    void deleteCharge(PurchaseOrderCharge charge);
}
