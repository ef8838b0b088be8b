package com.zaldator.m18workflow.model;

/** An entry of the task detail's menu row, with the count it shows (e.g. of attachments). */
public class Menu {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
