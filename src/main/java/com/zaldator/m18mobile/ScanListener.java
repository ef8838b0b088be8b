package com.zaldator.m18mobile;

/** Told when the user taps a field's scan button. */
public interface ScanListener {
    void onScan();
}
