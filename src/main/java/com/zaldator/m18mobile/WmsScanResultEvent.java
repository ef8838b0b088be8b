package com.zaldator.m18mobile;

/** A code read by the input scanner for the screen that opened it with that scan number. */
public class WmsScanResultEvent {
    private final int scanNum;
    private final String barcode;

    public WmsScanResultEvent(int scanNum, String barcode) {
        this.scanNum = scanNum;
        this.barcode = barcode;
    }

    public int getScanNum() {
        return scanNum;
    }

    public String getBarcode() {
        return barcode;
    }
}
