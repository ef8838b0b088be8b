package com.zaldator.m18mobile;

/** What the accounts picked next on a sales quotation become: charges, or discounts. */
public class SalesQuotationChargeModule {
    private boolean charge;

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }
}
