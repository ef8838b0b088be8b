package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.CompLeaveSetup;

/** A compensation leave setup was picked in the search opened by the screen with this id. */
public class SetupEvent {
    private final long callerId;
    private final CompLeaveSetup setup;

    public SetupEvent(long callerId, CompLeaveSetup setup) {
        this.callerId = callerId;
        this.setup = setup;
    }

    public long getCallerId() {
        return callerId;
    }

    public CompLeaveSetup getSetup() {
        return setup;
    }
}
