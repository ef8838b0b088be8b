package com.zaldator.m18mobile;

/** The scanning of products to a connected POS session. */
public interface PosScannerMultipleView extends BaseView {
    void onUploadResult(boolean success);

    void disconnect();
}
