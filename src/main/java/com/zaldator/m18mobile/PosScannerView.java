package com.zaldator.m18mobile;

/** The POS connection scanner. */
public interface PosScannerView extends BaseView {
    void onConnectResult(boolean isSuccess);
}
