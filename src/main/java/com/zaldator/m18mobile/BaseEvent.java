package com.zaldator.m18mobile;

/** An event bus answer to a request; requestId is the hash of the screen that made the request. */
public class BaseEvent {
    public final long requestId;

    public BaseEvent(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }
}
