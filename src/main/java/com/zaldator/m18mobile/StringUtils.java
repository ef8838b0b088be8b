package com.zaldator.m18mobile;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The values' texts between separators, e.g. [1, 2] and "," give "1,2". */
    public static String join(Object[] values, String separator) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            text.append(i > 0 ? separator : "").append(values[i]);
        }
        return text.toString();
    }
}
