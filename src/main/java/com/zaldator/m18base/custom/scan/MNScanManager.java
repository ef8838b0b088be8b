/*
 * Starts the scan screen through a headless fragment added to the caller's activity, so the result
 * returns to that fragment rather than to the activity. startScan commits the fragment with
 * commitNow, so it is attached by the time startActivityForResult is called on it. The fragment's
 * onActivityResult passes the result code and intent to its own callback and then removes itself.
 * Each call adds a separate fragment with its own callback.
 */
package com.zaldator.m18base.custom.scan;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaldator.m18base.custom.scan.Activity.ScanPreviewActivity;
import com.zaldator.m18base.custom.scan.callback.act.MNScanCallback;

/** Opens the scan screen and hands the scanned codes to the callback. */
public final class MNScanManager {
    public static final String INTENT_KEY_RESULT_SUCCESS = "INTENT_KEY_RESULT_SUCCESS";
    /**
     * Only a result carrying this request code reaches the callback.
     */
    private static final int REQUEST_SCAN = 0x5ca;

    private MNScanManager() {
    }

    /**
     * The activity must be a FragmentActivity, or the cast below fails.
     */
    public static void startScan(Activity activity, MNScanCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "MNScan").commitNow();
        fragment.startActivityForResult(new Intent(activity, ScanPreviewActivity.class), REQUEST_SCAN);
    }

    /** Invisible fragment that receives the scan screen's result for the callback, then leaves. */
    public static class ResultFragment extends Fragment {
        MNScanCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SCAN && callback != null) {
                callback.onActivityResult(resultCode, data);
            }
            // The fragment removes itself after any result, matching or not;
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
