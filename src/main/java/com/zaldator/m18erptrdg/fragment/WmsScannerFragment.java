/*
 * Hosts a camera barcode scanner that sends each read to the presenter's scanAndMerge method and
 * gets the outcome back through the ScanView callbacks. The camera starts from a delayed message
 * posted once camera permission is granted on resume, and a pause stops it and cancels any start
 * still waiting. After a failed scan the preview resumes a second later, or, once scanCount
 * reaches the limit from ProImageStore, the camera stops and the screen closes. Good reads go out
 * on the default EventBus, and the Rx disposables handed in are disposed together when the
 * fragment is destroyed.
 */
package com.zaldator.m18erptrdg.fragment;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zaldator.m18base.base.BaseActivity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18mobile.BarcodeScanCallback;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.ProImageStore;
import com.zaldator.m18mobile.ScanView;
import com.zaldator.m18mobile.WmsScanResultEvent;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class WmsScannerFragment extends BaseMvpFragment implements ScanView {

    /**
     * Must be set through setPresenter before the handler runs, since both messages pass its
     * scanAndMerge method to the scanner view.
     */
    public BarcodeScanCallback presenter;
    /**
     * Counts failed scans only: onScanFailed raises it and nothing in this class lowers it, so
     * once it reaches the limit every later failure or reset closes the screen.
     */
    public int scanCount = 0;
    /**
     * Holds every subscription passed to addDisposable so onDestroy can cancel them all in one
     * call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    // 1: resume the preview after a failed scan; 2: start the camera once permission is granted
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is built on the main looper, so these camera
        // calls happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The result handler is passed again along with resuming, so the next decoded
                // frame reaches the presenter.
                viewScanner.resumeCameraPreview(presenter::scanAndMerge);
            } else if (msg.what == 2) {
                // The result handler is set before startCamera so the first decoded frame already
                // has somewhere to go.
                viewScanner.setResultHandler(presenter::scanAndMerge);
                viewScanner.startCamera();
            }
        }
    };

    //region UI Components
    @BindView(R2.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.view_scanner)
    public ZXingScannerView viewScanner;
    @BindView(R2.id.group_scanner)
    public ConstraintLayout groupScanner;
    //endregion

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_wms_scanner;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
    }

    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    public void setPresenter(BarcodeScanCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a start that is still waiting out its 150 ms delay, so the camera cannot start
        // again after the stopCamera on the next line.
        handler.removeMessages(2);
        viewScanner.stopCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null clears pending messages of both kinds, so neither a resume nor a start runs
        // against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
        // Any exception from stopping the camera is swallowed so destruction can finish, since
        // onPause may already have stopped it.
        try {
            viewScanner.stopCamera();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked on every resume, because onPause always stops the camera and it
        // has to be started again.
        requestPermission(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(List<String> grantedList) {
                // The check keeps a second start from being queued if permission is reported again
                // while one is still pending.
                if (!handler.hasMessages(2)) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessageDelayed(msg, 150);
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedList) {
                // Without permission the camera is never started, and the user only sees a
                // message.
                showMessage(R.string.m18base_message_no_camera_permission);
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onScanFailed() {
        scanCount++;
        // Example: with a limit of 3, the first and second failures queue a resume after 1000 ms,
        // and the third stops the camera and leaves the screen.
        if (scanCount >= getModel(ProImageStore.class).getScanLimit()) {
            viewScanner.stopCamera();
            goBack();
        } else if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onScanError(String error, int errorHandle) {
    }

    @Override
    public void resetScanner() {
        // Same limit check as onScanFailed but without counting, so a reset after the limit has
        // been reached still closes the screen.
        if (scanCount >= getModel(ProImageStore.class).getScanLimit()) {
            viewScanner.stopCamera();
            goBack();
        } else if (!handler.hasMessages(1)) {
            // Unlike after a failure, the preview resumes at once, with no delay.
            handler.sendEmptyMessage(1);
        }
    }

    private void onBackClick(View view) {
        // Stopping the preview halts frame delivery, so no read arrives while the screen is
        // leaving.
        viewScanner.stopCameraPreview();
        goBack();
    }

    /** A code read here goes into the groups; the screen that opened the scanner hears of it too. */
    @Override
    public void onScanResult(String code, int scanNum) {
        EventBus.getDefault().post(new WmsScanResultEvent(scanNum, code));
    }

    /** The code went into the groups: the scanner reads the next one. */
    @Override
    public void refreshList() {
        resetScanner();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
