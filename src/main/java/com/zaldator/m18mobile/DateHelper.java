/*
 * Formats epoch milliseconds with a pattern, in US locale and the device's default time zone. A
 * new formatter is made on each call, so no SimpleDateFormat is shared between threads.
 */
package com.zaldator.m18mobile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public final class DateHelper {
    private DateHelper() {
    }

    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
