package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.AddCommentAction;

/** The users invited to comment were picked; the detail page that asked reopens its comment dialog. */
public class AddCommentatorEvent extends BaseEvent {
    private final AddCommentAction action;

    public AddCommentatorEvent(long requestId, AddCommentAction action) {
        super(requestId);
        this.action = action;
    }

    public AddCommentAction getAction() {
        return action;
    }
}
