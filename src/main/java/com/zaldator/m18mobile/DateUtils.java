package com.zaldator.m18mobile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats and parses dates with fixed patterns in the device's time zone. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The current time as yyyyMMddHHmmssSSS, to make names unique. */
    public static String getTimestamp() {
        return format(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatHourMinute(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatHourMinuteSecond(long millis) {
        return format(millis, "HH:mm:ss");
    }

    /** True when the whole text reads as a date of the pattern. */
    public static boolean isValidFormat(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        try {
            return text != null && format.format(format.parse(text)).equals(text);
        } catch (ParseException e) {
            return false;
        }
    }

    /** The time the text stands for, or the current time when it does not read as the pattern. */
    public static long parseToMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
