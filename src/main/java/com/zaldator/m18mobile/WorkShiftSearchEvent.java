package com.zaldator.m18mobile;

import com.zaldator.m18roster.bean.WorkShift;

/** Posted when a work shift is picked for the roster entry that asked. */
public class WorkShiftSearchEvent {
    public final long targetHash;
    public final WorkShift workShift;

    public WorkShiftSearchEvent(long targetHash, WorkShift workShift) {
        this.targetHash = targetHash;
        this.workShift = workShift;
    }

    public long getTargetHash() {
        return targetHash;
    }

    public WorkShift getWorkShift() {
        return workShift;
    }
}
