package com.zaldator.m18erptrdg.bean.salesquotation;

import com.zaldator.m18erptrdg.bean.TranData;

/** A sales quotation with its lines and charges. */
public class SalesQuotation extends TranData<SalesQuotationMain, SalesQuotationFooter, SalesQuotationCharge> {
    public SalesQuotation() {
        super(new SalesQuotationMain());
    }
}
