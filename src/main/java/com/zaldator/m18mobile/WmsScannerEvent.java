package com.zaldator.m18mobile;

/**
 * A scanner event for the WMS group list. No screen posts it: scans reach the groups through
 * WmsScanPresenter2, so processing one is an error.
 */
public class WmsScannerEvent {

    public void process() {
        throw new IllegalStateException("WmsScannerEvent is not handled; scans go through WmsScanPresenter2");
    }
}
