package com.zaldator.m18mobile;

/** The announcements or alerts changed; enabled is false when the user may not see announcements. */
public class RefreshEvent {
    private final boolean enabled;

    public RefreshEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
