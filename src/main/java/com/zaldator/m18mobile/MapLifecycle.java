package com.zaldator.m18mobile;

/** A map view that follows the screen's lifecycle. */
public interface MapLifecycle {
    void onPause();

    void onStop();

    void onDestroy();
}
