package com.zaldator.m18mobile;

import android.view.View;

/** Told when the user asks to look up a value for a lookup field. */
public interface OnLookupListener {
    void onLookup(View field);
}
