package com.zaldator.m18mobile;

/** Whether the texts bundled with the app are used (rather than the server's). */
public final class ResourceSettings {
    private static boolean localEnabled = true;

    private ResourceSettings() {
    }

    public static boolean isLocalEnabled() {
        return localEnabled;
    }
}
