/*
 * Declares a callback-based request for a set of permissions, with optional rationale text.
 */
package com.zaldator.m18mobile;

import android.content.Context;

public interface PermissionRequester {
    void requestPermissions(Context context, boolean showRationale, String[] permissions, String rationale, PermissionCallback callback);
}
