package com.zaldator.m18mobile;

/** The detail of one leave balance, as its presenter drives it. */
public interface LeaveBalanceDetailView extends BaseView {
    void onLoadSuccess();

    void onLoadResult(boolean success, String message);
}
