/*
 * Hides or shows the on-screen keyboard through the InputMethodManager, either for an activity's
 * focused view or for the window of any given view.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputUtils {
    private SoftInputUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        // A null activity or no focused view makes this do nothing, because hiding needs a window
        // token.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            manager(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the window the view is in, e.g. a dialog's. */
    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Unlike hideSoftInput, the activity must not be null here; with no focused view nothing is
     * shown.
     */
    public static void showSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            manager(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
