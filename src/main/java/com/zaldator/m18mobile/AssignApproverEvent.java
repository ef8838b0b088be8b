package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.AssignApproverAction;

/** The approver to hand the task to was picked. */
public class AssignApproverEvent extends BaseEvent {
    private final AssignApproverAction action;

    public AssignApproverEvent(long requestId, AssignApproverAction action) {
        super(requestId);
        this.action = action;
    }

    public AssignApproverAction getApprovers() {
        return action;
    }
}
