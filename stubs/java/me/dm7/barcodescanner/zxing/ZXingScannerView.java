package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

/**
 * Stand-in for barcodescanner's ZXingScannerView (a camera view; its served artifact is built on
 * android.support). There is no camera here: the view stays blank and no result ever arrives.
 */
public class ZXingScannerView extends FrameLayout {

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void stopCameraPreview() {
    }

    /** Receives a decoded code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
