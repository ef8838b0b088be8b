package com.zaldator.m18mobile;

/** An attachment was saved or removed on the attach screen opened by the screen with this request id. */
public class SavedAttachEvent {
    private final int requestId;

    public SavedAttachEvent(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
