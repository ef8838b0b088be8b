package com.zaldator.m18mobile;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtils {
    private PlayServicesUtils() {
    }

    /** 0 (SUCCESS) when Google Play services can be used on this device. */
    public static int checkAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
