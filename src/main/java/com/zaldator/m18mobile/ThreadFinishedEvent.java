package com.zaldator.m18mobile;

/** One query of a download of WMS data has finished. */
public class ThreadFinishedEvent {
}
