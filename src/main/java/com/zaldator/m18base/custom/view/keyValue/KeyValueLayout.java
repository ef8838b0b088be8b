/*
 * Lays out a vertical column of text rows beside a check icon, fills the rows from a KeyValueSet,
 * and keeps a checked flag that the icon image and its content description mirror. In the shown
 * code the flag is changed only through setCheck, which updates the flag and the icon together. A
 * tap on the whole layout flips the flag and reports the new state, but only once a listener is
 * set; without one, taps change nothing.
 */
package com.zaldator.m18base.custom.view.keyValue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldator.m18base.R;

/**
 * Rows of "label value" with a check mark. A tap toggles the mark when a check listener is set
 * and tells it the new state.
 */
public class KeyValueLayout extends LinearLayout {
    private final LinearLayout rows;
    private final ImageView checkIcon;
    private boolean check;
    private OnCheckListener onCheckListener;

    public KeyValueLayout(Context context) {
        this(context, null);
    }

    public KeyValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the rows take all the width the icon leaves.
        addView(rows, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkIcon = new ImageView(context);
        addView(checkIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Gives the icon its unchecked image and description before any data is set or any tap
        // happens.
        setCheck(false);
        setOnClickListener(v -> {
            if (onCheckListener != null) {
                // The flag is flipped before the call so the listener receives the new state; for
                // example, false becomes true and onCheck(true) is sent.
                setCheck(!check);
                onCheckListener.onCheck(check);
            }
        });
    }

    public void setData(KeyValueSet set) {
        // Clears the earlier rows so repeated calls replace the rows rather than append to them;
        // the set must not be null, and its editable flag is not read here.
        rows.removeAllViews();
        for (KeyValue keyValue : set.getKeyValueList()) {
            TextView row = new TextView(getContext());
            String key = keyValue.getKey() == null ? "" : keyValue.getKey();
            String value = keyValue.getValue() == null ? "" : keyValue.getValue();
            // A null key or value counts as empty, and an empty key shows the value alone: key
            // "Qty" with value "3" gives "Qty 3", while a null key with value "3" gives "3".
            row.setText(key.isEmpty() ? value : key + " " + value);
            rows.addView(row);
        }
    }

    public void setCheck(boolean check) {
        this.check = check;
        checkIcon.setImageResource(check ? R.drawable.m18base_ic_check : R.drawable.m18base_ic_check_no);
        checkIcon.setContentDescription(getContext().getString(check ? R.string.m18base_message_selected : R.string.m18base_message_unselected));
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    /** Told the new check state after a tap. */
    public interface OnCheckListener {
        void onCheck(boolean isCheck);
    }
}
