/*
 * Fetches the statuses, and on success builds a dialog with one row for each entry of the reply's
 * "data" array, using its "desc" as text and its "id" as value. In single mode each row is a
 * TextView whose tap closes the dialog and posts one event. In multiple mode each row is a
 * CheckBox; Confirm collects the checked rows by index and posts both lists. Cancel posts nothing.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18recruitessp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose among the server's assess statuses in a dialog: one (a tap posts an
 * AssessStatusSearchEvent) or any number (Confirm posts an AssessStatusSearchMultipleEvent).
 */
final class AssessStatusPicker {
    /**
     * Holds only static methods; it is never instantiated.
     */
    private AssessStatusPicker() {
    }

    @SuppressLint("CheckResult")
    static void pick(BaseView view, boolean multiple) {
        // Bound to the view's lifecycle, so no dialog opens if the view is gone when the reply
        // comes; an error only shows its message.
        ApiClient.getAssessStatuses()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> show(view.getContext(), json.getJSONArray("data"), multiple), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    private static void show(Context context, JSONArray statuses, boolean multiple) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        AlertDialogBuilder builder = new AlertDialogBuilder().setTitle(R.string.m18recruitessp_label_assess_status)
                .setCustomView(list).setNegativeButton(R.string.m18base_btn_cancel);
        List<CheckBox> boxes = new ArrayList<>();
        // A one-element array lets the row listeners, made before the dialog exists, reach it. It
        // is filled before show, so no row can be tapped while it is still empty.
        AppDialog[] dialog = new AppDialog[1];
        for (int i = 0; i < statuses.size(); i++) {
            JSONObject status = statuses.getJSONObject(i);
            // CheckBox is a TextView, so one variable serves both modes.
            TextView row = multiple ? new CheckBox(context) : new TextView(context);
            row.setText(status.getString("desc"));
            // setPadding takes pixels, so the rows' padding does not scale with screen density.
            row.setPadding(32, 24, 32, 24);
            if (multiple) {
                // Boxes keep the order of statuses, so box i maps back to status i at Confirm.
                boxes.add((CheckBox) row);
            } else {
                row.setOnClickListener(v -> {
                    // The dialog is closed before the event is posted.
                    dialog[0].dismiss();
                    EventBus.getDefault().post(new AssessStatusSearchEvent(status.getLongValue("id"), status.getString("desc")));
                });
            }
            list.addView(row);
        }
        if (multiple) {
            // Checking rows 0 and 2 of three posts the ids and descriptions of statuses 0 and 2.
            // With nothing checked, two empty lists are still posted.
            builder.setPositiveButton(R.string.m18base_btn_confirm, d -> {
                List<Long> ids = new ArrayList<>();
                List<String> descs = new ArrayList<>();
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        ids.add(statuses.getJSONObject(i).getLongValue("id"));
                        descs.add(statuses.getJSONObject(i).getString("desc"));
                    }
                }
                EventBus.getDefault().post(new AssessStatusSearchMultipleEvent(ids, descs));
            });
        }
        dialog[0] = builder.create(context);
        dialog[0].show();
    }
}
