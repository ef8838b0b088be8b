/*
 * Scans a code with the ZXing scanner view and returns its text to the calling screen as the
 * "qrCode" extra with RESULT_OK. The camera runs only between onResume and onPause, and the result
 * handler is set again on each resume.
 */
package com.zaldator.m18workflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18workflow.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanDataCaptureActivity extends M18Activity {

    @BindView(4267)
    public ZXingScannerView mScannerView;

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18workflow_activity_qr_scanner;
    }

    @OnClick(3950)
    public void onClickBack() {
        onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is stopped first, then the camera is released.
        mScannerView.stopCameraPreview();
        mScannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this::handleResults);
        mScannerView.startCamera();
    }

    public void handleResults(Result rawResult) {
        // A null result, or one with empty text, is ignored and the screen stays open. Only
        // non-empty text sets the result and finishes.
        if (rawResult == null) {
            return;
        }
        final String result = rawResult.getText();
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra("qrCode", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
