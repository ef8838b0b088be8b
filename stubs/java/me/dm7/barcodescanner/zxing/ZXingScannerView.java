package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Stand-in for barcodescanner's ZXingScannerView (a camera view; its served artifact is built on
 * android.support). There is no camera: the code is typed (box id "edit") and "Read code" hands it
 * to the result handler, as a scan would, while the camera is started.
 */
public class ZXingScannerView extends LinearLayout {
    private ResultHandler resultHandler;
    private boolean started;

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        EditText code = new EditText(context);
        code.setId(android.R.id.edit);
        code.setHint("Type a code");
        Button read = new Button(context);
        read.setText("Read code");
        read.setOnClickListener(v -> {
            if (started && resultHandler != null) {
                ResultHandler handler = resultHandler;
                resultHandler = null;
                handler.handleResult(new Result(code.getText().toString(), null, null, BarcodeFormat.QR_CODE));
            }
        });
        addView(code);
        addView(read);
    }

    /** The handler gets one code; it is set again to read the next one. */
    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Sets the handler for the next code and shows the preview again after stopCameraPreview. */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        started = true;
    }

    public void startCamera() {
        started = true;
    }

    public void stopCamera() {
        started = false;
    }

    public void stopCameraPreview() {
        started = false;
    }

    /** Receives a decoded code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
