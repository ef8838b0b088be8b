/*
 * Runs a ZXing camera scanner whose decoded results go to the BarcodeScanCallback presenter, which
 * answers through the ScanView methods. onScanResult stops the camera, posts the code with its
 * scan number and closes the page. onScanFailed resumes the preview for another try, while
 * onScanError only shows the message. The camera is stopped in onPause and restarted in onResume
 * only if onPause stopped it.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;

import com.google.zxing.Result;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.BarcodeScanCallback;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ScanView;
import com.zaldator.m18mobile.WmsScanResultEvent;

import io.reactivex.disposables.Disposable;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import org.greenrobot.eventbus.EventBus;

/**
 * Scanner for one value: the code read goes back to the screen that opened it, as a
 * WmsScanResultEvent with the scan number it was opened with.
 */
public class WmsInputScannerFragment extends BaseMvpFragment implements ScanView {
    public BarcodeScanCallback presenter;
    public ZXingScannerView viewScanner;
    /**
     * Set only by onPause, so the first onResume after initView does not start the camera a second
     * time.
     */
    private boolean cameraPaused;

    public void setPresenter(BarcodeScanCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public BarcodeScanCallback getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_wms_scanner;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        viewScanner = rootView.findViewById(R.id.view_scanner);
        // The scanner view hands over one result and then holds the preview; resetScanner resumes
        // it with the same handler.
        viewScanner.setResultHandler(this::onCode);
        viewScanner.startCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraPaused && viewScanner != null) {
            cameraPaused = false;
            viewScanner.startCamera();
        }
    }

    @Override
    public void onPause() {
        if (viewScanner != null) {
            viewScanner.stopCamera();
            cameraPaused = true;
        }
        super.onPause();
    }

    private void onCode(Result result) {
        presenter.forwardScanResult(result);
    }

    private void onBackClick(View view) {
        // The camera is released before leaving so it is not held after the page closes.
        viewScanner.stopCamera();
        goBack();
    }

    @Override
    public void onScanResult(String code, int scanNum) {
        viewScanner.stopCamera();
        // Posted before goBack, so the opening screen receives the code tagged with the scan
        // number it asked for.
        EventBus.getDefault().post(new WmsScanResultEvent(scanNum, code));
        goBack();
    }

    @Override
    public void onScanFailed() {
        resetScanner();
    }

    @Override
    public void onScanError(String error, int errorHandle) {
        showMessage(error);
    }

    @Override
    public void resetScanner() {
        viewScanner.resumeCameraPreview(this::onCode);
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void addDisposable(Disposable disposable) {
    }
}
