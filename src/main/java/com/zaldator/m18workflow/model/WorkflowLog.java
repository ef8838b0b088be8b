/*
 * A mutable bean for one timeline entry: a numeric time, the info text with its infoType, the
 * activity name, and the author as a nested User holding only id and desc.
 */
package com.zaldator.m18workflow.model;

/** One entry of a workflow instance's timeline: an event, an action or a comment, by a user or the system. */
public class WorkflowLog {
    /**
     * Held as a long, unlike the date strings used by other models in this package.
     */
    private long time;
    private String info;
    private String infoType;
    private String activityName;
    /**
     * This is the nested WorkflowLog.User, not the package's User class; inside this file the
     * nested class shadows it.
     */
    private User user;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The user who wrote the entry. */
    public static class User {
        private long id;
        private String desc;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
