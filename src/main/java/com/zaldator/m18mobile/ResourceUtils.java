package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

/** Resources of the application, for code that holds no context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(@StringRes int resId) {
        return FileProviderConfig.getContext().getString(resId);
    }

    public static String formatString(@StringRes int resId, Object... formatArgs) {
        return FileProviderConfig.getContext().getString(resId, formatArgs);
    }

    public static int getColor(android.content.Context context, @androidx.annotation.ColorRes int resId) {
        return androidx.core.content.ContextCompat.getColor(context, resId);
    }
}
