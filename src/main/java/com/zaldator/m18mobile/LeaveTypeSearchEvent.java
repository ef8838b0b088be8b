package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveType;

/** A leave type was picked in the leave type search opened by the screen with this request id. */
public class LeaveTypeSearchEvent {
    public final long requestId;
    public final LeaveType leaveType;

    public LeaveTypeSearchEvent(long requestId, LeaveType leaveType) {
        this.requestId = requestId;
        this.leaveType = leaveType;
    }

    public long getRequestId() {
        return requestId;
    }

    public LeaveType getLeaveType() {
        return leaveType;
    }
}
