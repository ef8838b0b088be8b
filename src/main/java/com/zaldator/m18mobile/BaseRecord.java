/*
 * Declares accessors for a record's status, timestamp, index, focus-typed payload and meta, and
 * its enabled, deleted and synced flags; each body throws immediately instead of returning.
 */
package com.zaldator.m18mobile;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class BaseRecord {

    public int getStatus() {
        throw null;
    }

    public long getTimestamp() {
        throw null;
    }

    public FocusGravity getPayload() {
        throw null;
    }

    public Focus getMeta() {
        throw null;
    }

    public int getIndex() {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }

    public boolean isDeleted() {
        throw null;
    }

    public boolean isSynced() {
        throw null;
    }
}
