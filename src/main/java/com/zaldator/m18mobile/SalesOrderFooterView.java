package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;

/** The lines tab of a sales order. */
public interface SalesOrderFooterView extends BaseView {
    void refreshItem(SalesOrderFooter item);

    void refreshAdapter();

    void openRichEditor(int position, String html);
}
