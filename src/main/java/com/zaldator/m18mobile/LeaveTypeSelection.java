package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.List;

/** The leave types checked and confirmed in the search opened by the screen with this hash. */
public class LeaveTypeSelection extends BaseEvent {
    private final List<LeaveType> leaveTypes;

    public LeaveTypeSelection(long requestId, List<LeaveType> leaveTypes) {
        super(requestId);
        this.leaveTypes = leaveTypes;
    }

    public List<LeaveType> getLeaveTypes() {
        return leaveTypes;
    }
}
