package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationFooter;

/** The lines tab of a sales quotation. */
public interface SQFooterView extends BaseView {
    void showFooter(SalesQuotationFooter footer);

    void refreshData();

    void openHtmlEditor(int position, String html);
}
