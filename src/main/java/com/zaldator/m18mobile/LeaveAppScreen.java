package com.zaldator.m18mobile;

/** A manager's page of one leave application, as its presenter drives it. */
public interface LeaveAppScreen extends BaseView {
    void refreshLeaveApp();

    void openWorkflow(long wfId);
}
