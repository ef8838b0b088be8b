/*
 * Wraps one private SharedPreferences file, named by the subclass, whose values the getters and
 * setters below read and write. The constructor first drops every stored value when the stored
 * "version" differs from getDatabaseVersion(). It then writes that version and seeds each declared
 * item that has no value yet with its string default. Every write is applied asynchronously.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file. When the file was written by another version of its data
 * (getDatabaseVersion), it is cleared; then each declared item gets its default value.
 */
public abstract class BasePreferences {
    private final SharedPreferences preferences;

    protected BasePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A file with no "version" yet reads back the current version as its default, so a fresh
        // file is never cleared.
        if (preferences.getInt("version", getDatabaseVersion()) != getDatabaseVersion()) {
            preferences.edit().clear().apply();
        }
        SharedPreferences.Editor editor = preferences.edit().putInt("version", getDatabaseVersion());
        for (PreferenceItem item : getPreferenceItems()) {
            if (!preferences.contains(item.key)) {
                editor.putString(item.key, item.defaultValue);
            }
        }
        editor.apply();
    }

    public abstract PreferenceItem[] getPreferenceItems();

    public abstract int getDatabaseVersion();

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
