package com.zaldator.m18mobile;

/** Whether forms apply the field rights of the server's settings (read-only, masked and hidden fields). */
public final class FieldRightConfig {
    private FieldRightConfig() {
    }

    public static boolean isFieldRightEnabled() {
        return true;
    }
}
