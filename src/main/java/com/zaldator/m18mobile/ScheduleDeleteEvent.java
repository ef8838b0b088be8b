package com.zaldator.m18mobile;

/** Posted when a schedule event is deleted; date is the day it ended on (yyyy-MM-dd). */
public class ScheduleDeleteEvent {
    public final String date;

    public ScheduleDeleteEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
