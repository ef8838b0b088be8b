package com.zaldator.m18base.model;

import com.zaldator.m18base.model.searchbean.base.SearchBean;

/** A record offered by a lookup field while the user types in it. */
public class LookupSearch {
    private final SearchBean result;

    public LookupSearch(SearchBean result) {
        this.result = result;
    }

    public SearchBean getResult() {
        return result;
    }
}
