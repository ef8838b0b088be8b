package com.zaldator.m18mobile;

/** Masks a value the user may not read. */
public final class CensorUtil {
    private CensorUtil() {
    }

    /** Any non-empty value shows as six asterisks, so not even its length is told. */
    public static String censor(String value) {
        return value == null || value.isEmpty() ? "" : "******";
    }

    /** A record as "code description"; either part may be missing. */
    public static String formatDescCode(String desc, String code) {
        return ((code == null ? "" : code) + " " + (desc == null ? "" : desc)).trim();
    }
}
