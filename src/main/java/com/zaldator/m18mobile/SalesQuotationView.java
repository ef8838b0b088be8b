package com.zaldator.m18mobile;

/** The sales quotation screen. */
public interface SalesQuotationView extends TranView {
    void refreshAmount();

    void refreshFooter();
}
