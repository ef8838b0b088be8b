package com.zaldator.m18mobile;

public class BroadcastLock {
    public static final Object LOCK = new Object();

    // Reads the broadcast action values when the class is loaded.
    static {
        // The strings are discarded. Only touching the enum constants matters, which initializes
        // BroadcastAction.
        String.valueOf(BroadcastAction.BroadcastActionRestarted.value());
        String.valueOf(BroadcastAction.BroadcastActionChanged.value());
    }
}
