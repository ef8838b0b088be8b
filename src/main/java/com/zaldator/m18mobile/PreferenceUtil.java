/*
 * Reads and writes boolean flags in the app's default shared preferences, and copies a name-value
 * pair into a map only when all three arguments are present.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

abstract public class PreferenceUtil {

    /**
     * The body is empty, so the init calls below have no effect.
     */
    public static void init(Context cntxt) {

    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        init(context);
        // commit writes synchronously, and its success result is discarded.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultVal) {
        init(context);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultVal);
    }

    public static void putIfNotNull(Map<String, String> properties, String propertyName, String propertyValue) {
        if (properties != null && propertyName != null && propertyValue != null) {
            properties.put(propertyName, propertyValue);
        }
    }
}
