package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;

/** A record picked in a WMS lookup, for the field named by key. */
public class LookupResultEvent extends BaseEvent {
    private final String key;
    private final WmsLookupResult result;

    public LookupResultEvent(long requestId, String key, WmsLookupResult result) {
        super(requestId);
        this.key = key;
        this.result = result;
    }

    public String getKey() {
        return key;
    }

    public WmsLookupResult getLookupResult() {
        return result;
    }
}
