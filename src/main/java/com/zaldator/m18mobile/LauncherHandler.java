package com.zaldator.m18mobile;

import android.content.Context;
import android.os.Build;

/** What the device's launcher does with badge counts. */
public final class LauncherHandler {
    private LauncherHandler() {
    }

    /** Launchers from Android 8 on show the count a notification carries. */
    public static boolean supportsNotificationBadge(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
