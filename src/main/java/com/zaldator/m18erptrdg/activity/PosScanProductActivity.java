package com.zaldator.m18erptrdg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18erptrdg.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the camera that scans products to a POS session (a device, not rebuilt): the codes
 * are typed, one a line (a code may hold spaces and commas). Done returns them (result 0), disconnect
 * asks to end the session (result 10), back closes the scanning (result 11).
 */
public class PosScanProductActivity extends AppCompatActivity {
    public static final int RESULT_SCANNED = 0;
    public static final int RESULT_DISCONNECT = 10;
    public static final int RESULT_CLOSE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m18erptrdg_activity_pos_scan_product);
        EditText etCode = findViewById(R.id.et_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_disconnect).setOnClickListener(v -> {
            setResult(RESULT_DISCONNECT, new Intent());
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            ArrayList<String> codes = new ArrayList<>(Arrays.asList(etCode.getText().toString().trim().split("\\R+")));
            codes.remove("");
            setResult(RESULT_SCANNED, new Intent().putStringArrayListExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS, codes));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CLOSE, new Intent());
        super.onBackPressed();
    }
}
