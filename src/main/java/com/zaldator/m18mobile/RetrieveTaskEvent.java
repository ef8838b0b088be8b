package com.zaldator.m18mobile;

/** The user took back a workflow activity: the history reloads. */
public class RetrieveTaskEvent {
}
