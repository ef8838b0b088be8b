package com.zaldator.m18base.custom.scan.callback.act;

import android.content.Intent;

/** Gets the result of a scan started by MNScanManager; the codes are in MNScanManager.INTENT_KEY_RESULT_SUCCESS. */
public interface MNScanCallback {
    void onActivityResult(int resultCode, Intent data);
}
