/*
 * Shows short toasts, either from a message string or from a string resource id.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
