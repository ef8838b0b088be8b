package com.zaldator.m18leaveessp.model;

import java.util.List;

/** A leave cancellation: its header and the cancelled days of one leave application. */
public class LeaveCancel {
    private LeaveCancelMain orderMain;
    private List<LeaveCancelFooter> orderFooter;

    public LeaveCancelMain getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(LeaveCancelMain orderMain) {
        this.orderMain = orderMain;
    }

    public List<LeaveCancelFooter> getOrderFooter() {
        return orderFooter;
    }

    public void setOrderFooter(List<LeaveCancelFooter> orderFooter) {
        this.orderFooter = orderFooter;
    }
}
