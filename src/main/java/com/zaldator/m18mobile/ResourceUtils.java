/*
 * Reads strings, string arrays and formatted strings through the context kept by
 * FileProviderConfig, so callers need no context of their own; only the colour lookup takes its
 * context from the caller.
 */
package com.zaldator.m18mobile;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import java.util.Arrays;
import java.util.List;

/** Resources of the application, for code that holds no context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(@StringRes int resId) {
        return FileProviderConfig.getContext().getString(resId);
    }

    public static List<String> getStringArray(@ArrayRes int resId) {
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing items
        // throws UnsupportedOperationException.
        return Arrays.asList(FileProviderConfig.getContext().getResources().getStringArray(resId));
    }

    public static String formatString(@StringRes int resId, Object... formatArgs) {
        return FileProviderConfig.getContext().getString(resId, formatArgs);
    }

    public static int getColor(android.content.Context context, @androidx.annotation.ColorRes int resId) {
        return androidx.core.content.ContextCompat.getColor(context, resId);
    }
}
