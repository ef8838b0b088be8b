package com.zaldator.m18mobile;

import android.content.Context;

/**
 * Stand-in for the location SDK behind the web map: a device service that is not rebuilt. It
 * only records that it was started.
 */
public final class LocationUtils {
    private static boolean initialized;

    private LocationUtils() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static boolean isInitializing() {
        return false;
    }

    public static void initialize() {
        initialized = true;
    }
}
