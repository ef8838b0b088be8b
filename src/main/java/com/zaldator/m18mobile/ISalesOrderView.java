package com.zaldator.m18mobile;

/** The sales order screen. */
public interface ISalesOrderView extends SalesOrderView {
    void refreshData();

    void refreshOtherInfo();
}
