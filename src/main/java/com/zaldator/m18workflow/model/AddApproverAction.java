/*
 * The instance, activity and user ids are fixed at construction. The approver list is the only
 * part that changes.
 */
package com.zaldator.m18workflow.model;

import java.util.List;

/** Approvers being added to an activity of an instance. */
public class AddApproverAction {
    private final long instanceId;
    private final String activityId;
    private final long userId;
    private List<User> approverList;

    public AddApproverAction(long instanceId, String activityId, long userId) {
        this.instanceId = instanceId;
        this.activityId = activityId;
        this.userId = userId;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Null until setApproverList runs; the list is stored as passed, not copied.
     */
    public List<User> getApproverList() {
        return approverList;
    }

    public void setApproverList(List<User> approverList) {
        this.approverList = approverList;
    }
}
