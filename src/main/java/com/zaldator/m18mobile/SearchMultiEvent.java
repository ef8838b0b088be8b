package com.zaldator.m18mobile;

import java.util.List;

/** Records checked and confirmed in a multiple-choice search opened by the screen with this id. */
public class SearchMultiEvent {
    private final long requestId;
    private final List<?> items;

    public SearchMultiEvent(long requestId, List<?> items) {
        this.requestId = requestId;
        this.items = items;
    }

    public long getRequestId() {
        return requestId;
    }

    public List<?> getItems() {
        return items;
    }
}
