package com.zaldator.m18mobile;

/** The counted lines tab of a stock take. */
public interface STFooterView extends BaseView {
    /** A scanned or picked bar code was counted, or is not a product's. */
    void onBarcodeResult(boolean exists);

    void refreshData();
}
