package com.zaldator.m18workflow.model;

/** A target of an action (the next node to pass to, the activity to reverse to): its key and name. */
public class ActionDetailItem {
    private final Action action;
    private final String key;
    private final String name;

    public ActionDetailItem(Action action, String key, String name) {
        this.action = action;
        this.key = key;
        this.name = name;
    }

    public Action getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
