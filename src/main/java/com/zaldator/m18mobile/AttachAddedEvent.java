package com.zaldator.m18mobile;

/** Whether the leave page shown has attachments, so its date page offers to save them. */
public class AttachAddedEvent {
    private final boolean added;

    public AttachAddedEvent(boolean added) {
        this.added = added;
    }

    public boolean isAdded() {
        return added;
    }
}
