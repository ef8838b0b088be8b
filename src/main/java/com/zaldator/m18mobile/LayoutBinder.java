/*
 * Supplies a layout resource id and a method that binds an inflated View.
 */
package com.zaldator.m18mobile;

import android.view.View;

import androidx.annotation.LayoutRes;

public interface LayoutBinder {
    @LayoutRes
    int getLayoutId();

    void bindView(View view);
}
