/*
 * Shows a dialog of NumberPicker wheels built from the PickerType. Each wheel writes straight into
 * one shared Calendar through set, which keeps the date valid when year or month change. The
 * Builder fills the calendar, type and callback before the dialog is shown, and the confirm button
 * reads the calendar's millis.
 */
package com.zaldator.m18mobile;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zaldator.m18base.R;

import java.util.Calendar;

/**
 * Date and time picker dialog: one wheel per field of its PickerType. Confirming passes the picked
 * time in milliseconds to the callback; fields without a wheel keep the start time's values.
 */
public class LookupEntity extends DialogFragment {
    /**
     * The one mutable time the wheels edit; it starts at now unless the Builder sets a time.
     */
    private final Calendar calendar = Calendar.getInstance();
    private PickerType type = PickerType.ALL;
    private LongResultCallback callback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setGravity(android.view.Gravity.CENTER);
        for (int field : fieldsOf(type)) {
            NumberPicker picker = new NumberPicker(requireContext());
            // Calendar.MONTH counts from 0, so the month wheel shows 1 to 12 and subtracts 1 again
            // on each change.
            int offset = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(field == Calendar.YEAR ? 1900 : calendar.getActualMinimum(field) + offset);
            // Year is held to 1900–2100. Other fields use the calendar's widest range, so the day
            // wheel reaches 31 in any month and set clamps it.
            picker.setMaxValue(field == Calendar.YEAR ? 2100 : calendar.getMaximum(field) + offset);
            picker.setValue(calendar.get(field) + offset);
            picker.setOnValueChangedListener((p, old, value) -> set(field, value - offset));
            wheels.addView(picker);
        }
        return new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setPositiveButton(R.string.m18base_btn_confirm, (d, which) -> {
                    if (callback != null) {
                        callback.onResult(this, calendar.getTimeInMillis());
                    }
                })
                .setNegativeButton(R.string.m18base_btn_cancel, null)
                .create();
    }

    /** A day past the month's end becomes the month's last day. */
    private void set(int field, int value) {
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            // Example: 31 January with the month changed to February in a common year. The day is
            // remembered as 31 and set to 1, so the month change cannot roll over into March, then
            // clamped to 28.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(field, value);
            field = Calendar.DAY_OF_MONTH;
            value = day;
        }
        if (field == Calendar.DAY_OF_MONTH) {
            value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        calendar.set(field, value);
        // Without a seconds wheel, each wheel change sets the seconds to zero; a time confirmed
        // without any change keeps the start time's seconds.
        if (field != Calendar.SECOND && !hasSeconds()) {
            calendar.set(Calendar.SECOND, 0);
        }
    }

    private boolean hasSeconds() {
        return type == PickerType.HOUR_MIN_SECOND;
    }

    private static int[] fieldsOf(PickerType type) {
        int y = Calendar.YEAR, mo = Calendar.MONTH, d = Calendar.DAY_OF_MONTH, h = Calendar.HOUR_OF_DAY, mi = Calendar.MINUTE;
        switch (type) {
            case YEAR_MONTH_DAY: return new int[]{y, mo, d};
            case HOUR_MIN: return new int[]{h, mi};
            case HOUR_MIN_SECOND: return new int[]{h, mi, Calendar.SECOND};
            case MONTH_DAY_HOUR_MIN: return new int[]{mo, d, h, mi};
            case YEAR_MONTH: return new int[]{y, mo};
            case YEAR: return new int[]{y};
            // ALL, and any type not listed above, shows year, month, day, hour and minute.
            default: return new int[]{y, mo, d, h, mi};
        }
    }

    /** Collects the start time, wheels and callback of a picker. */
    public static class Builder {
        /**
         * The setters write straight into this instance's fields, and build returns it.
         */
        private final LookupEntity dialog = new LookupEntity();

        public Builder setCurrentMillis(long millis) {
            dialog.calendar.setTimeInMillis(millis);
            return this;
        }

        public Builder setType(PickerType type) {
            dialog.type = type;
            return this;
        }

        public Builder setCallBack(LongResultCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public LookupEntity build() {
            return dialog;
        }
    }
}
