/*
 * Carries one comment in progress. The instance, activity key, user and invite flag are fixed at
 * construction, while the comment text and invited users are set later.
 */
package com.zaldator.m18workflow.model;

import java.util.List;

/** A comment being written on an activity of an instance, with the users invited to comment too. */
public class AddCommentAction {
    private final long instanceId;
    private final String activityKey;
    private final long userId;
    private final boolean showInviteComment;
    /**
     * Starts as an empty string, so getComment() is non-null until setComment stores something
     * else, null included.
     */
    private String comment = "";
    private List<User> commentUsers;

    public AddCommentAction(long instanceId, String activityKey, long userId, boolean showInviteComment) {
        this.instanceId = instanceId;
        this.activityKey = activityKey;
        this.userId = userId;
        this.showInviteComment = showInviteComment;
    }

    public String getActivityKey() {
        return activityKey;
    }

    public boolean isShowInviteComment() {
        return showInviteComment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<User> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<User> commentUsers) {
        this.commentUsers = commentUsers;
    }
}
