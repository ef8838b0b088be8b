package com.zaldator.m18mobile;

import java.util.List;

/** Product bar codes picked or scanned to count; an empty list asks for the bar code search. */
public class STSearchEvent {
    private final List<String> barCodes;

    public STSearchEvent(List<String> barCodes) {
        this.barCodes = barCodes;
    }

    public List<String> getBarCodes() {
        return barCodes;
    }
}
