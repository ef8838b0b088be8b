package com.zaldator.m18mobile;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Texts shown for values: a coded item with its description, a number to a given scale. */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** "code - desc", or the one of them that is not empty. */
    public static String formatCodeDesc(String code, String desc) {
        if (code.isEmpty() || desc.isEmpty()) {
            return code + desc;
        }
        return code + " - " + desc;
    }

    /** The number with that many decimals, rounded half up, e.g. (2.5, 2) gives "2.50". */
    public static String formatNumber(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
