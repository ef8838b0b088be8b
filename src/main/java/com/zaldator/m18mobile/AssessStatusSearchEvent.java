package com.zaldator.m18mobile;

/** Posted when one assessment status is picked: its id and description. */
public class AssessStatusSearchEvent {
    private final long id;
    private final String desc;

    public AssessStatusSearchEvent(long id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public long getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
