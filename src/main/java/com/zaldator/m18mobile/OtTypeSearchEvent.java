package com.zaldator.m18mobile;

import com.zaldator.m18attessp.model.OtType;

/** Posted when an OT type is picked; sourceId is the hash code of the form that opened the picker. */
public class OtTypeSearchEvent {
    private final int sourceId;
    private final OtType otType;

    public OtTypeSearchEvent(int sourceId, OtType otType) {
        this.sourceId = sourceId;
        this.otType = otType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public OtType getOtType() {
        return otType;
    }
}
