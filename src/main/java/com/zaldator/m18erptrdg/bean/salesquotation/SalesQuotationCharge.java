package com.zaldator.m18erptrdg.bean.salesquotation;

import com.zaldator.m18erptrdg.bean.TranCharge;

/** A discount or charge line of a sales quotation. */
public class SalesQuotationCharge extends TranCharge {
}
