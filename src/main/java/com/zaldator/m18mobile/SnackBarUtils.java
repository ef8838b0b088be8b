/*
 * Shows short snackbars on the activity's content view, from a string or from a string resource.
 */
package com.zaldator.m18mobile;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

public final class SnackBarUtils {
    private SnackBarUtils() {
    }

    public static void show(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The resource is resolved against the activity, then shown as show does.
     */
    public static void showRes(Activity activity, @StringRes int resId) {
        show(activity, activity.getString(resId));
    }
}
