package com.zaldator.m18mobile;

import android.content.Context;
import android.preference.PreferenceManager;

/** Device settings of the data-capture screens. */
public final class SettingUtil {
    private SettingUtil() {
    }

    /** 0: codes are scanned or looked up; 1: codes are typed. */
    public static int getInputMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("inputMode", 0);
    }
}
