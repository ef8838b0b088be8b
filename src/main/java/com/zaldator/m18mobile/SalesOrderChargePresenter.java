package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderCharge;

import java.util.List;

/** Presenter of the discount/charge tab of a sales order. */
public interface SalesOrderChargePresenter {
    List<SalesOrderCharge> getCharges();

    /** Opens the account lookup; the accounts become charges or discounts as the model says. */
    void addItem();

    String formatAmount(double amount);

    String formatRate(double rate);

    void updateAmount(SalesOrderCharge charge, double amount);

    void updateDiscountRate(SalesOrderCharge charge, double rate);

    void removeCharge(SalesOrderCharge charge);
}
