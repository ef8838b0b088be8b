package com.zaldator.m18mobile;

/** The page of one leave cancellation, as its presenter drives it. */
public interface LeaveCancelDetailContract extends BaseView {
    void showCallbackSuccess();

    void showDeleteSuccess();
}
