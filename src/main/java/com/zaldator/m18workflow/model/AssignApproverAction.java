package com.zaldator.m18workflow.model;

/** The approver an activity of an instance is being handed to; the last user is not offered. */
public class AssignApproverAction {
    private final long instanceId;
    private final String activityId;
    private final long lastUserId;
    private User approver;

    public AssignApproverAction(long instanceId, String activityId, long lastUserId) {
        this.instanceId = instanceId;
        this.activityId = activityId;
        this.lastUserId = lastUserId;
    }

    public String getActivityId() {
        return activityId;
    }

    public long getLastUserId() {
        return lastUserId;
    }

    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }
}
