package com.zaldator.m18mobile;

/** A text preference and the value it starts with. */
public class PreferenceItem {
    public final String key;
    public final String defaultValue;

    public PreferenceItem(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
