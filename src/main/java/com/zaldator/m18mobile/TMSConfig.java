package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** State of the TMS module: the business entity whose tasks are shown. */
public class TMSConfig {
    private LookupResult ruleSearch;

    public LookupResult getRuleSearch() {
        return ruleSearch;
    }

    public void setRuleSearch(LookupResult ruleSearch) {
        this.ruleSearch = ruleSearch;
    }
}
