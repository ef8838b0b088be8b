package com.zaldator.m18mobile;

import com.zaldator.m18telescope.model.AvailableLookup;

/** Posted when a lookup module is picked on the telescope's module search. */
public class AvailableLookupEvent {
    public final long targetHash;
    public final AvailableLookup availableLookup;

    public AvailableLookupEvent(long targetHash, AvailableLookup availableLookup) {
        this.targetHash = targetHash;
        this.availableLookup = availableLookup;
    }

    public long getTargetHash() {
        return targetHash;
    }

    public AvailableLookup getAvailableLookup() {
        return availableLookup;
    }
}
