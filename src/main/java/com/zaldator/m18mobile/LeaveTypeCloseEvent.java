package com.zaldator.m18mobile;

/** The editor of a leave line closed after saving. */
public class LeaveTypeCloseEvent {
}
