package com.zaldator.m18mobile;

/** Where the app takes its texts from: 1 = bundled resources, 2 = the server. */
public final class LocaleSettings {
    private static final LocaleSettings DEFAULT = new LocaleSettings();
    private int mode = 1;

    public static LocaleSettings getDefault() {
        return DEFAULT;
    }

    public static void setMode(LocaleSettings settings, int mode) {
        settings.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
