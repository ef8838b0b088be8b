/*
 * Scans codes with the camera and moves on to the multiple scan screen once the presenter reports
 * a successful connection. Each decoded result goes to presenter.onScanResult, and the presenter
 * answers through onConnectResult. A main-thread Handler carries the delayed steps. Message 1,
 * sent one second after a success, dismisses the waiting dialog and starts the next screen.
 * Message 2 closes this screen.
 */
package com.zaldator.m18erptrdg.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.PosScannerMultipleInitializer;
import com.zaldator.m18mobile.PosScannerPresenter;
import com.zaldator.m18mobile.PosScannerView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class PosScannerFragment extends BaseMvpFragment implements PosScannerView {

    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R2.id.view_scanner)
    public ZXingScannerView viewScanner;

    public PosScannerPresenter presenter;
    /**
     * Created in onConnectResult; message 1 dismisses it, so that message must only be sent after
     * the dialog exists.
     */
    public AppDialog dialog;

    // 1: connected, open the multiple scan screen; 2: close this screen
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                dialog.dismiss();
                PosScannerMultipleFragment fragment = new PosScannerMultipleFragment();
                // The next screen's presenter is built from that fragment and the bar codes this
                // presenter holds.
                fragment.setPresenter(new PosScannerMultipleInitializer(fragment, presenter.getBarCodes()));
                startFragment(fragment);
            } else if (msg.what == 2) {
                goBack();
            }
        }
    };

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.m18erptrdg_name_pos));
        // Decoded results go to presenter.onScanResult, so the presenter must already be set.
        viewScanner.setResultHandler(presenter::onScanResult);
        viewScanner.startCamera();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_pos_scanner;
    }

    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    public void setPresenter(PosScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectResult(boolean isSuccess) {
        if (isSuccess) {
            // The camera stops before the waiting dialog appears; the hasMessages check keeps only
            // one open pending, so a second success within that second does not queue a second
            // screen.
            viewScanner.stopCamera();
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setCustomView(R.layout.m18erptrdg_dialog_modify, true);
            dialog = builder.create(context);
            if (!handler.hasMessages(1)) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);

            }
            dialog.show();
        } else {
            showMessage(getString(R.string.m18erptrdg_dialog_link_failed) + "," + getString(R.string.m18erptrdg_label_rescan_please));
            // Passing the handler again restarts decoding, so the next scan reaches the presenter.
            viewScanner.resumeCameraPreview(presenter::onScanResult);
        }
    }


    @Override
    public void onDestroy() {
        // Pending messages are dropped first, so a delayed open or close cannot run after the
        // fragment is destroyed; the camera is stopped afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        viewScanner.stopCamera();
    }

    // Coming back to this screen closes it
    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (!hide) {
            if (!handler.hasMessages(2)) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessageDelayed(message, 500);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
