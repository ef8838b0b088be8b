package com.zaldator.m18mobile;

/** Posted when the app comes to the background. */
public class BackgroundEvent {
}
