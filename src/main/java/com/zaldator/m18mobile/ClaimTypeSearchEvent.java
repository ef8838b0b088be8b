package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

/** Posted when a claim type is picked: the server's record (id, code, desc). */
public class ClaimTypeSearchEvent {
    private final JSONObject claimType;

    public ClaimTypeSearchEvent(JSONObject claimType) {
        this.claimType = claimType;
    }

    public JSONObject getClaimType() {
        return claimType;
    }
}
