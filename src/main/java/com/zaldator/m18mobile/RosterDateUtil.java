package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Dates of the roster, as yyyy-MM-dd. */
public final class RosterDateUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    private RosterDateUtil() {
    }

    /** Each date from start to end, both included; none when end is before start. */
    public static List<String> getDatesBetween(String start, String end) {
        List<String> dates = new ArrayList<>();
        long last = DateUtils.parseToMillis(end, PATTERN);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(DateUtils.parseToMillis(start, PATTERN));
        while (day.getTimeInMillis() <= last) {
            dates.add(DateUtils.format(day.getTimeInMillis(), PATTERN));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** The date of the given weekday in the current week (weeks from Monday to Sunday). */
    public static String weekDay(int weekday) {
        Calendar day = Calendar.getInstance();
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.set(Calendar.DAY_OF_WEEK, weekday);
        return DateUtils.format(day.getTimeInMillis(), PATTERN);
    }
}
