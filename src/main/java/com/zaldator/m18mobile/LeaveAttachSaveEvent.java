package com.zaldator.m18mobile;

/** Whether the application shown allows attachments to be added and saved. */
public class LeaveAttachSaveEvent {
    private final boolean success;

    public LeaveAttachSaveEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
