package com.zaldator.m18mobile;

public class BaseRecord {

    public int getStatus() {
        throw null;
    }

    public long getTimestamp() {
        throw null;
    }

    public IntroGravity getPayload() {
        throw null;
    }

    public FocusType getMeta() {
        throw null;
    }

    public int getIndex() {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }

    public boolean isDeleted() {
        throw null;
    }

    public boolean isSynced() {
        throw null;
    }
}
