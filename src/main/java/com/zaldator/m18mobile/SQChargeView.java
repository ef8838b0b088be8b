package com.zaldator.m18mobile;

/** The discount/charge tab of a sales quotation. */
public interface SQChargeView extends BaseView {
    void refreshData();
}
