package com.zaldator.m18mobile;

import io.reactivex.disposables.Disposable;

/** A scanner screen, as its presenter sees it. */
public interface ScanView extends BaseView {
    void onScanResult(String code, int scanNum);

    void onScanFailed();

    void onScanError(String error, int errorHandle);

    /** Lets the scanner read the next code, or closes it after too many failures. */
    void resetScanner();

    void refreshList();

    void addDisposable(Disposable disposable);
}
