package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** Posted when a work group is picked for the roster that asked. */
public class WorkGroupSearchEvent {
    public final long targetHashCode;
    public final LookupResult workGroup;

    public WorkGroupSearchEvent(long targetHashCode, LookupResult workGroup) {
        this.targetHashCode = targetHashCode;
        this.workGroup = workGroup;
    }

    public long getTargetHashCode() {
        return targetHashCode;
    }

    public LookupResult getWorkGroup() {
        return workGroup;
    }
}
