package com.zaldator.m18mobile;

import android.content.Context;

/** Starts the builder of a date and time picker. */
public final class PickerDialogBuilder {
    private PickerDialogBuilder() {
    }

    /** A picker that opens at the given time. */
    public static LookupEntity.Builder create(Context context, long millis) {
        return new LookupEntity.Builder().setCurrentMillis(millis);
    }
}
