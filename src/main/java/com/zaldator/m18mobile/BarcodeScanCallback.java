package com.zaldator.m18mobile;

import com.google.zxing.Result;

/**
 * Presenter of a scanner screen: what becomes of a scanned code. scanAndMerge puts it into the
 * groups, scanIntoCurrentGroup into the group the screen was opened for, forwardScanResult hands
 * it to the screen that opened the scanner.
 */
public interface BarcodeScanCallback extends BaseView2 {
    void forwardScanResult(Result rawResult);

    void scanAndMerge(Result rawResult);

    void scanIntoCurrentGroup(Result rawResult);
}
