package com.zaldator.m18base.custom.scan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.scan.MNScanManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the camera scanner (a device, not rebuilt): the codes are typed, separated by
 * spaces, commas or new lines. Done returns them in scan order under
 * MNScanManager.INTENT_KEY_RESULT_SUCCESS; back returns nothing.
 */
public class ScanPreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m18base_activity_scan_preview);
        EditText etCode = findViewById(R.id.et_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            ArrayList<String> codes = new ArrayList<>(Arrays.asList(etCode.getText().toString().trim().split("[\\s,]+")));
            codes.remove("");
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS, codes));
            finish();
        });
    }
}
