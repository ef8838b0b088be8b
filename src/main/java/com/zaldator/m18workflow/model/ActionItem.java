package com.zaldator.m18workflow.model;

/** One entry of a task's action sheet: its label, icon and action. */
public class ActionItem {
    private final String name;
    private final int icon;
    private final Action action;

    public ActionItem(String name, int icon, Action action) {
        this.name = name;
        this.icon = icon;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Action getAction() {
        return action;
    }
}
