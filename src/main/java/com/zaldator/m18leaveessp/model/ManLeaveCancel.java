package com.zaldator.m18leaveessp.model;

import java.util.List;

/** One of the manager's staff with the leave cancellations the enquiry found. */
public class ManLeaveCancel extends StaffGroup<LeaveCancel> {
    private List<LeaveCancel> leaveCancelList;

    public List<LeaveCancel> getLeaveCancelList() {
        return leaveCancelList;
    }

    public void setLeaveCancelList(List<LeaveCancel> leaveCancelList) {
        this.leaveCancelList = leaveCancelList;
    }
}
