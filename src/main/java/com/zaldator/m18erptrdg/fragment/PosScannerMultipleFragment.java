/*
 * Repeats rounds of product scanning. initView opens PosScanProductActivity for a result. A list
 * of scanned entries is turned into a JSON array and handed to presenter.submitScanResults, and
 * the presenter reports back through onUploadResult. Either outcome schedules handler message 1,
 * which reopens the scanning activity two seconds later. The loop therefore ends only through
 * message 2, sent on a close result from the activity or by the disconnect() callback.
 */
package com.zaldator.m18erptrdg.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.activity.PosScanProductActivity;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.PosScannerMultiplePresenter;
import com.zaldator.m18mobile.PosScannerMultipleView;

import java.util.ArrayList;
import java.util.List;

public class PosScannerMultipleFragment extends BaseMvpFragment implements PosScannerMultipleView {

    @BindView(R2.id.rl_act_root)
    public RelativeLayout rl_act_root;

    public PosScannerMultiplePresenter presenter;
    /**
     * Only onUploadResult creates it, so message 1 checks for null before dismissing.
     */
    public AppDialog dialog;

    // 1: open the product scan screen again; 2: close this screen
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(context, PosScanProductActivity.class);
                // Each round starts the scanning activity again; its result comes back to
                // onActivityResult.
                startActivityForResult(intent, 1);
            } else if (msg.what == 2) {
                goBack();
            }
        }
    };

    @Override
    public void initView() {
        Intent intent = new Intent(context, PosScanProductActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_pos_multiple;
    }

    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    public void setPresenter(PosScannerMultiplePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void disconnect() {
        showMessage(getString(R.string.m18erptrdg_pos_disconnect));
        if (!handler.hasMessages(2)) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 200);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when the activity returns no intent, even for a close or disconnect
        // code, so no new round is started.
        if (data != null) {
            ArrayList<String> results = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
            // Scanned entries are handled only when the list is non-empty and the code is
            // RESULT_SCANNED; otherwise the code alone picks disconnect or close, and any other
            // code leaves the screen idle.
            if (results != null && !results.isEmpty() && resultCode == PosScanProductActivity.RESULT_SCANNED) {
                handleScannedResults(results);
            } else if (resultCode == PosScanProductActivity.RESULT_DISCONNECT) {
                presenter.disconnect();
            } else if (resultCode == PosScanProductActivity.RESULT_CLOSE) {
                if (!handler.hasMessages(2)) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }
    }

    // Turns each scanned entry into {barCode, qty}; entries that are not JSON are taken as the bar code itself
    public final void handleScannedResults(List<String> resultData) {
        // A copy of the list is iterated, and an empty list submits nothing. A list holding only
        // null or empty strings still submits an empty array.
        ArrayList<String> result = new ArrayList<>(resultData);
        if (!result.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < result.size(); i++) {
                String entry = result.get(i);
                if (entry == null || entry.isEmpty()) {
                    continue;
                }
                JSONObject json = new JSONObject();
                try {
                    JSONObject parsed = JSON.parseObject(entry);
                    if (parsed != null) {
                        // Keys are matched by substring, so both proId and barCode keys fill
                        // barCode and the one met last wins; for example {"proId":"P1","qty":3}
                        // becomes {"barCode":"P1","qty":3}.
                        for (String key : parsed.keySet()) {
                            if (key.contains("proId")) {
                                json.put("barCode", parsed.get(key));
                            }
                            if (key.contains("barCode")) {
                                json.put("barCode", parsed.get(key));
                            }
                            if (key.contains("qty")) {
                                json.put("qty", parsed.get(key));
                            }
                        }
                    }
                    // A parse that yields null still adds an empty object.
                    jsonArray.add(json);
                } catch (Exception e) {
                    // Any exception from parsing or from reading the keys stores the raw entry as
                    // barCode with no qty.
                    json.put("barCode", entry);
                    jsonArray.add(json);
                }
            }
            presenter.submitScanResults(jsonArray);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending reopen and close messages so neither runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUploadResult(boolean success) {
        // Success shows the waiting dialog and failure shows an error, but both schedule message
        // 1, so scanning resumes two seconds later either way; the hasMessages check keeps a
        // single reopen pending.
        if (success) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setCustomView(R.layout.m18erptrdg_dialog_modify, true);
            dialog = builder.create(context);
            if (!handler.hasMessages(1)) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 2000);

            }
            dialog.show();
        } else {
            showError(R.string.m18erptrdg_dialog_upload_failed);
            if (!handler.hasMessages(1)) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 2000);

            }
        }
    }

}
