package com.zaldator.m18mobile;

import com.zaldator.m18roster.bean.LeaveType;

/** Posted when a leave type is picked for the roster entry that asked. */
public class LeaveTypeSearchEvent {
    public final long targetHash;
    public final LeaveType leaveType;

    public LeaveTypeSearchEvent(long targetHash, LeaveType leaveType) {
        this.targetHash = targetHash;
        this.leaveType = leaveType;
    }

    public long getTargetHash() {
        return targetHash;
    }

    public LeaveType getLeaveType() {
        return leaveType;
    }
}
