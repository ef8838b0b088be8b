package com.zaldator.m18mobile;

import android.content.Context;

/** How codes are scanned: 1 = the scanner page in the app, 2 = the scan preview screen. */
public final class ScanModeUtils {
    private ScanModeUtils() {
    }

    public static int getScanMode(Context context) {
        return context.getSharedPreferences("m18base_scan", Context.MODE_PRIVATE).getInt("scanMode", 1);
    }
}
