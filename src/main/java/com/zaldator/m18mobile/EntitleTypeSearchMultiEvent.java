package com.zaldator.m18mobile;

import java.util.List;

/** The entitlement types checked and confirmed in the search opened by the screen with this hash. */
public class EntitleTypeSearchMultiEvent extends SearchMultiEvent implements SearchDataSource {
    public EntitleTypeSearchMultiEvent(long requestId, List<?> items) {
        super(requestId, items);
    }
}
