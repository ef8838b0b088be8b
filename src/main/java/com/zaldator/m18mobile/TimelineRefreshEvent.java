package com.zaldator.m18mobile;

/** The log of the shown workflow instance changed: its timeline reloads. */
public class TimelineRefreshEvent {
}
