/*
 * Sends a POS session's scanned items and its disconnect request to the server. The session is
 * named by the first code in barCodes, so the list must hold at least one code before either call.
 * Each request is bound to the view's lifecycle provider, and its outcome goes back to the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/** Scans products to the POS session connected with the first of barCodes. */
public class PosScannerMultipleInitializer implements PosScannerMultiplePresenter {
    public final PosScannerMultipleView view;
    public final List<String> barCodes;

    public PosScannerMultipleInitializer(PosScannerMultipleView view, List<String> barCodes) {
        this.view = view;
        this.barCodes = barCodes;
    }

    /**
     * Nothing to set up here, because the session code arrives through the constructor.
     */
    @Override
    public void onCreate(Bundle arguments) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitScanResults(JSONArray items) {
        // All items go as one JSON text, and a failure reaches the view only as false, without its
        // message.
        ApiService.uploadPosScans(barCodes.get(0), items.toJSONString())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> view.onUploadResult(true), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onUploadResult(false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void disconnect() {
        ApiService.disconnectPos(barCodes.get(0))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> view.disconnect(), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike an upload failure, a failed disconnect shows the error's message
                        // and does not call view.disconnect.
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
