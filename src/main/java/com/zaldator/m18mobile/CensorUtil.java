package com.zaldator.m18mobile;

/** Masks a value the user may not read. */
public final class CensorUtil {
    private CensorUtil() {
    }

    /** Any non-empty value shows as six asterisks, so not even its length is told. */
    public static String censor(String value) {
        return value == null || value.isEmpty() ? "" : "******";
    }

    /** A file size in B, KB or MB, one decimal above bytes. */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        return bytes < 1024 * 1024 ? String.format(java.util.Locale.ROOT, "%.1f KB", bytes / 1024.0)
                : String.format(java.util.Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024));
    }

    /** A description followed by its code in brackets, e.g. "Head Office(HQ)". */
    public static String formatDescCode(String desc, String code) {
        return (desc == null ? "" : desc) + "(" + (code == null ? "" : code) + ")";
    }
}
