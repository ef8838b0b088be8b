package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.AddApproverAction;

/** The approvers to add to the task were picked. */
public class AddApproverEvent extends BaseEvent {
    private final AddApproverAction action;

    public AddApproverEvent(long requestId, AddApproverAction action) {
        super(requestId);
        this.action = action;
    }

    public AddApproverAction getApprovers() {
        return action;
    }
}
