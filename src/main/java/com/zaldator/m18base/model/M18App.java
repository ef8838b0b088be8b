package com.zaldator.m18base.model;

/** The server applications whose installed version decides which features the app offers. */
public enum M18App {
    CAW("caw"),
    CE01_TRDG("ce01_trdg"),
    CH01_ATTESSP("ch01_attessp"),
    CH01_RECRUITESSP("ch01_recruitessp");

    private final String code;

    M18App(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
