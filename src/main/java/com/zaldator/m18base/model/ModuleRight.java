package com.zaldator.m18base.model;

/** The user's rights on a module, as the server answers for it. */
public class ModuleRight {
    private boolean visit;

    /** True when the user may open the module. */
    public boolean isVisit() {
        return visit;
    }

    public void setVisit(boolean visit) {
        this.visit = visit;
    }
}
