/*
 * AppCompatSpinner calls its OnItemSelectedListener only when the selected position changes. Both
 * setSelection overloads therefore compare the requested position with the current one before
 * delegating. When the two are equal, they call the listener themselves through reselect.
 */
package com.zaldator.m18base.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** Spinner that tells its listener also when the item already selected is chosen again. */
public class M18AppCompatSpinner extends AppCompatSpinner {
    public M18AppCompatSpinner(Context context) {
        super(context);
    }

    public M18AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Compared before calling super, because afterwards the position would always match.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) {
            reselect(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) {
            reselect(position);
        }
    }

    private void reselect(int position) {
        // Skips position -1: if nothing is selected and -1 is set again, "same" is true but no
        // listener call is made.
        if (getOnItemSelectedListener() != null && position >= 0) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
