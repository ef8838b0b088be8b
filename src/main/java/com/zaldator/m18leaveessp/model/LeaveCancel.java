package com.zaldator.m18leaveessp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A leave cancellation: its header and the cancelled days of one leave application. */
public class LeaveCancel implements MultiItemEntity {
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

    /** A record shows under its employee in a manager's list, as a row of type 1. */
    @Override
    public int getItemType() {
        return 1;
    }
}
