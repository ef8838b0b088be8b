package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Stand-in for barcodescanner's ZXingScannerView (a camera view; its served artifact is built on
 * android.support). There is no camera: the code is typed (field "input") and OK ("button1") hands
 * it to the result handler as a scan would, once per setResultHandler while the camera is started.
 */
public class ZXingScannerView extends LinearLayout {
    private ResultHandler resultHandler;
    private boolean started;

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        EditText code = new EditText(context);
        code.setId(android.R.id.input);
        code.setInputType(InputType.TYPE_CLASS_TEXT);
        code.setHint("Code");
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            ResultHandler handler = resultHandler;
            if (started && handler != null && code.getText().length() > 0) {
                resultHandler = null;
                handler.handleResult(new Result(code.getText().toString(), null, null, BarcodeFormat.QR_CODE));
            }
        });
        addView(code);
        addView(ok);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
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
