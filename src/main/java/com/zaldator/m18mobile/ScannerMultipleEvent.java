package com.zaldator.m18mobile;

import java.util.List;

/** Codes scanned one after another on the multiple-scan screen. */
public class ScannerMultipleEvent {
    private final List<String> codes;

    public ScannerMultipleEvent(List<String> codes) {
        this.codes = codes;
    }

    public List<String> getCodes() {
        return codes;
    }
}
