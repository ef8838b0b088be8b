package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveType;

/** A leave type was picked in the leave type search opened by the screen with this request id. */
public class LeaveTypeSelectedEvent {
    private final long requestId;
    private final LeaveType leaveType;

    public LeaveTypeSelectedEvent(long requestId, LeaveType leaveType) {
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
