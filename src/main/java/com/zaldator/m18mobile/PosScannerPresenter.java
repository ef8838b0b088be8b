/*
 * Connects the device to a POS session from a scanned code by sending the scanned text to the
 * server. Only when the server accepts does the code become the single entry of barCodes. onCreate
 * empties the list, and a failed connect leaves it as it was.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/** Presenter of the POS connection: a scanned POS code connects this device to that POS session. */
public class PosScannerPresenter implements BaseView2 {
    public final PosScannerView view;
    /** The code of the POS session connected to. */
    public final List<String> barCodes = new ArrayList<>();

    public PosScannerPresenter(PosScannerView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        barCodes.clear();
    }

    @SuppressLint("CheckResult")
    public void onScanResult(Result result) {
        String code = result.getText();
        ApiService.connectPos(code)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> {
                    // Clearing first makes a reconnect replace the earlier code instead of adding
                    // a second one.
                    barCodes.clear();
                    barCodes.add(code);
                    view.onConnectResult(true);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onConnectResult(false);
                    }
                });
    }

    public List<String> getBarCodes() {
        // Returns the live list rather than a copy, so holders see each later connect.
        return barCodes;
    }
}
