package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

import java.util.List;

/** Posted when several lookup results are picked for the field named by key. */
public class LookupSearchEvent extends BaseEvent {
    public final String key;
    public final List<LookupResult> results;

    public LookupSearchEvent(long requestId, String key, List<LookupResult> results) {
        super(requestId);
        this.key = key;
        this.results = results;
    }

    public String getKey() {
        return key;
    }

    public List<LookupResult> getResults() {
        return results;
    }

    /** The record picked in a lookup of one record. */
    public LookupResult getResult() {
        return results.get(0);
    }
}
