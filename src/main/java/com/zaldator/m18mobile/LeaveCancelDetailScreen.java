package com.zaldator.m18mobile;

/** A manager's page of one leave cancellation, as its presenter drives it. */
public interface LeaveCancelDetailScreen extends BaseView {
    void bindData();

    void openWorkflow(long wfId);
}
