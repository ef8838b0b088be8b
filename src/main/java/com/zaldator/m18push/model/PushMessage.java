package com.zaldator.m18push.model;

/** A push message: what its notification shows, the badge count, and the workflow task it is about. */
public class PushMessage {
    private String title;
    private String message;
    private int badge;
    private long wfInsId;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public long getWfInsId() {
        return wfInsId;
    }

    public void setWfInsId(long wfInsId) {
        this.wfInsId = wfInsId;
    }

    /** "workflow" for a workflow task. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
