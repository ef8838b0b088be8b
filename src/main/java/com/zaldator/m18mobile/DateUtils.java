package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Formats and parses dates with fixed patterns in the device's time zone. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The day a text of the pattern stands for. */
    public static CalendarDay parseDay(String text, String pattern) {
        return CalendarDay.from(parseDate(text, pattern));
    }

    /** The date a text of the pattern stands for, or now when it does not read as the pattern. */
    public static Date parseDate(String text, String pattern) {
        return new Date(parseToMillis(text, pattern));
    }

    public static Calendar toCalendar(String text, String pattern) {
        return parseDay(text, pattern).getCalendar();
    }

    public static String format(CalendarDay day, String pattern) {
        return format(day.getDate().getTime(), pattern);
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return format(calendar.getTimeInMillis(), pattern);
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

    /** Today less the months, in the pattern. */
    public static String monthsAgo(String pattern, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return format(calendar.getTimeInMillis(), pattern);
    }

    /** Today less the days, in the pattern. */
    public static String daysAgo(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(calendar.getTimeInMillis(), pattern);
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

    /** The date of a "yyyy-MM-dd..." text in another pattern; a text that is no date stays as it is. */
    public static String formatDate(String text, String pattern) {
        return isValidFormat(text == null || text.length() < 10 ? text : text.substring(0, 10), "yyyy-MM-dd")
                ? format(parseToMillis(text.substring(0, 10), "yyyy-MM-dd"), pattern) : text;
    }

    public static String today(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** 00:00:00 of the first day of the day's month. */
    public static String getMonthStart(CalendarDay day, String pattern) {
        Calendar calendar = day.getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTimeInMillis(), pattern);
    }

    /** 23:59:59 of the last day of the day's month. */
    public static String getMonthEnd(CalendarDay day, String pattern) {
        Calendar calendar = day.getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar.getTimeInMillis() + 86399000L, pattern);
    }

    /** A time of the device's zone as the same moment in UTC. */
    public static String toUtc(String text, String pattern) {
        return convert(text, pattern, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    public static String utcToDefaultZone(String text, String pattern) {
        return convert(text, pattern, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    public static String utcToZone(String text, String zone, String pattern) {
        return convert(text, pattern, TimeZone.getTimeZone("UTC"), TimeZone.getTimeZone(zone));
    }

    public static String utcToBeijing(String text, String pattern) {
        return utcToZone(text, "Asia/Shanghai", pattern);
    }

    /** The time read in one zone, written as the same moment in another. */
    public static String convert(String text, String pattern, TimeZone from, TimeZone to) {
        SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
        in.setTimeZone(from);
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.ENGLISH);
        out.setTimeZone(to);
        try {
            return out.format(in.parse(text));
        } catch (ParseException e) {
            return text;
        }
    }
}
