package com.zaldator.m18mobile;

/** The header screen changed the leave application; its screen redraws. */
public class LeaveAppChangedEvent {
}
