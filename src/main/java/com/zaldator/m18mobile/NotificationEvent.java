package com.zaldator.m18mobile;

import android.os.Bundle;

/** A tapped notification, with its extras (e.g. "wfId" of a workflow task). */
public class NotificationEvent {
    private final Bundle bundle;

    public NotificationEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
