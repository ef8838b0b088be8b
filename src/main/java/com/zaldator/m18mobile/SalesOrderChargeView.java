package com.zaldator.m18mobile;

/** The discount/charge tab of a sales order. */
public interface SalesOrderChargeView extends BaseView {
    void refreshAdapter();
}
