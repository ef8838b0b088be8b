package com.zaldator.m18leaveessp.model;

import java.util.List;

/** One of the manager's staff with the leave applications the enquiry found. */
public class ManLeaveApp extends StaffGroup<LeaveApp> {
    private List<LeaveApp> leaveAppList;

    public List<LeaveApp> getLeaveAppList() {
        return leaveAppList;
    }

    public void setLeaveAppList(List<LeaveApp> leaveAppList) {
        this.leaveAppList = leaveAppList;
    }
}
