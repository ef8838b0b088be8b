package com.zaldator.m18erptrdg.bean.salesquotation;

import com.zaldator.m18erptrdg.bean.TranFooter;

/** A product line of a sales quotation. */
public class SalesQuotationFooter extends TranFooter {
}
