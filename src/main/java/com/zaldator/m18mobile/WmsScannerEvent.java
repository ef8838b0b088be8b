package com.zaldator.m18mobile;

/**
 * Scanner result of the former WMS scanner screen. Scans now reach the group list through
 * WmsScanPresenter2, so processing one is an error.
 */
public class WmsScannerEvent {

    public void process() {
        throw new IllegalStateException("WmsScannerEvent is no longer handled; scans go through WmsScanPresenter2");
    }
}
