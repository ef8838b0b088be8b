/*
 * A mutable bean of permissions for one activity. It holds an id, a key and a display name, nine
 * flags that each gate one option, and two ordered maps for extended actions and previous
 * activities. Every field has a plain getter and setter. The flags default to false and the maps
 * to null until set.
 */
package com.zaldator.m18workflow.model;

import java.util.LinkedHashMap;

/** What the signed-in user may do at an activity of a workflow instance. */
public class AllowedAction {
    /**
     * activityId and activityKey are separate values. AddApproverAction and AssignApproverAction
     * are built with an activity id, while AddCommentAction is built with an activity key.
     */
    private String activityId;
    private String activityKey;
    private String activityName;
    private boolean showPass;
    private boolean showReject;
    private boolean showComment;
    /**
     * Kept apart from showComment; AddCommentAction has a constructor argument of the same name.
     */
    private boolean showInviteComment;
    private boolean showAddApprover;
    private boolean showAssignApprover;
    private boolean showReverseToCreator;
    private boolean showReverseToHere;
    private boolean showAddAttachment;
    /**
     * Declared as LinkedHashMap, so iteration follows insertion order. It is null when never set,
     * so callers must check before iterating.
     */
    private LinkedHashMap<String, String> extendAction;
    /**
     * Same ordering and null rule as extendAction; an empty map and null are distinct states.
     */
    private LinkedHashMap<String, String> previousActivity;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityKey() {
        return activityKey;
    }

    public void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isShowPass() {
        return showPass;
    }

    public void setShowPass(boolean showPass) {
        this.showPass = showPass;
    }

    public boolean isShowReject() {
        return showReject;
    }

    public void setShowReject(boolean showReject) {
        this.showReject = showReject;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public boolean isShowInviteComment() {
        return showInviteComment;
    }

    public void setShowInviteComment(boolean showInviteComment) {
        this.showInviteComment = showInviteComment;
    }

    public boolean isShowAddApprover() {
        return showAddApprover;
    }

    public void setShowAddApprover(boolean showAddApprover) {
        this.showAddApprover = showAddApprover;
    }

    public boolean isShowAssignApprover() {
        return showAssignApprover;
    }

    public void setShowAssignApprover(boolean showAssignApprover) {
        this.showAssignApprover = showAssignApprover;
    }

    public boolean isShowReverseToCreator() {
        return showReverseToCreator;
    }

    public void setShowReverseToCreator(boolean showReverseToCreator) {
        this.showReverseToCreator = showReverseToCreator;
    }

    public boolean isShowReverseToHere() {
        return showReverseToHere;
    }

    public void setShowReverseToHere(boolean showReverseToHere) {
        this.showReverseToHere = showReverseToHere;
    }

    public boolean isShowAddAttachment() {
        return showAddAttachment;
    }

    public void setShowAddAttachment(boolean showAddAttachment) {
        this.showAddAttachment = showAddAttachment;
    }

    public LinkedHashMap<String, String> getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(LinkedHashMap<String, String> extendAction) {
        this.extendAction = extendAction;
    }

    public LinkedHashMap<String, String> getPreviousActivity() {
        return previousActivity;
    }

    public void setPreviousActivity(LinkedHashMap<String, String> previousActivity) {
        this.previousActivity = previousActivity;
    }
}
