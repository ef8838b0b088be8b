package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** A record was picked in the lookup opened for the action. */
public class LookupSearchEvent {
    private final String action;
    private final LookupResult result;

    public LookupSearchEvent(String action, LookupResult result) {
        this.action = action;
        this.result = result;
    }

    public String getAction() {
        return action;
    }

    public LookupResult getResult() {
        return result;
    }
}
