package com.zaldator.m18mobile;

/** Posted when a schedule event is saved, so the calendar and day lists reload. */
public class ScheduleModifyEvent {
}
