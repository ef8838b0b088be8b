package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** A record was looked up for an other-info field (keyword is the field's name). */
public class ValueChangeEvent extends LookupSelectedEvent {
    public ValueChangeEvent(long requestId, String keyword, LookupResult lookupResult) {
        super(requestId, keyword, lookupResult);
    }
}
