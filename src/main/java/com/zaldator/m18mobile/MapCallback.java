package com.zaldator.m18mobile;

/** Handed to MacMapView.setup by the screen that shows the map. */
public interface MapCallback {
    void onMapReady();
}
