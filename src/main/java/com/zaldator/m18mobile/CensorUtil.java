package com.zaldator.m18mobile;

/** Masks a value the user may not read. */
public final class CensorUtil {
    private CensorUtil() {
    }

    /** Any non-empty value shows as six asterisks, so not even its length is told. */
    public static String censor(String value) {
        return value == null || value.isEmpty() ? "" : "******";
    }
}
