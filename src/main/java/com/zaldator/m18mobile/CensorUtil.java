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

    /** A description followed by its code in brackets, e.g. "Head Office(HQ)"; empty for no record. */
    public static String formatDescCode(String desc, String code) {
        if ((desc == null || desc.isEmpty()) && (code == null || code.isEmpty())) {
            return "";
        }
        return (desc == null ? "" : desc) + "(" + (code == null ? "" : code) + ")";
    }

    /** A number with at most the given decimals and no trailing zeros, e.g. 1.5 or 2. */
    public static String formatNumber(double value, int scale) {
        return new java.math.BigDecimal(String.valueOf(value)).setScale(scale, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** A number with that many decimals, e.g. 1234.5 with scale 2 gives "1234.50". */
    public static String format(double value, int scale) {
        return format(value, scale, false);
    }

    /** As format(value, scale), with thousands separators when grouping, e.g. "1,234.50". */
    public static String format(double value, int scale, boolean grouping) {
        java.text.DecimalFormat format = new java.text.DecimalFormat(grouping ? "#,##0" : "0",
                java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
        format.setMinimumFractionDigits(Math.max(scale, 0));
        format.setMaximumFractionDigits(Math.max(scale, 0));
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return format.format(value);
    }
}
