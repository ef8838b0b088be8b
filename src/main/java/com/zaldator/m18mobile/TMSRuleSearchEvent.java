package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** The TMS rule picked on the TMS page; its tasks are shown. */
public class TMSRuleSearchEvent {
    private final LookupResult ruleSearch;

    public TMSRuleSearchEvent(LookupResult ruleSearch) {
        this.ruleSearch = ruleSearch;
    }

    public LookupResult getRuleSearch() {
        return ruleSearch;
    }
}
