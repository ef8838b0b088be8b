package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationCharge;

import java.util.List;

/** Presenter of the discount/charge tab of a sales quotation. */
public interface SalesQuotationChargePresenter {
    List<SalesQuotationCharge> getChargeList();

    /** Opens the account lookup; the accounts become charges or discounts as SalesQuotationChargeModule says. */
    void addChargeItem();

    String formatAmount(double amount);

    String formatRate(double rate);

    void updateAmount(SalesQuotationCharge charge, double amount);

    void updateDiscountRate(SalesQuotationCharge charge, double rate);

    void removeCharge(SalesQuotationCharge charge);
}
