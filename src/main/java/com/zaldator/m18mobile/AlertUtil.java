/*
 * Shows a message alert. Both public show methods end in showWithCallback, which does nothing when
 * the context is null and otherwise hands the message, tracking flag and optional callback to
 * AlertHelper.
 */
package com.zaldator.m18mobile;

import android.content.Context;

public class AlertUtil {

    public static void show(Context context, String message, boolean shouldTracked) {
        showWithCallback(context, message, shouldTracked, null);
    }

    public static void showWithCallback(Context context, String message, boolean shouldTracked, ShowCallback callback) {
        if (context == null) {
            return;
        }
        // The current settings are read and applied on every call, just before the alert is shown,
        // rather than once.
        AlertHelper.setup(AlertSettings.current());
        AlertHelper.show(context, message, shouldTracked, callback);
    }

    public static void dismiss(Context context) {

    }

    public static class ShowCallback extends DataSourceBase {
    }

}
