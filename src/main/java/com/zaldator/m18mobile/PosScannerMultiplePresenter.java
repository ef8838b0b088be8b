package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONArray;

/** Presenter of the scanning of products to a connected POS session. */
public interface PosScannerMultiplePresenter extends BaseView2 {
    /** Sends the scanned items ({barCode, qty}) to the POS session. */
    void submitScanResults(JSONArray items);

    /** Ends the connection to the POS session. */
    void disconnect();
}
