/*
 * Wraps a dialog's dismiss in a DismissAction that returns VoidResult.INSTANCE.
 */
package com.zaldator.m18mobile;

public final class DismissHelper {
    private DismissHelper() {
    }

    public static DismissAction<VoidResult> toDismissAction(AppDialog dialog) {
        // The dialog closes when the action is invoked, not when it is created.
        return () -> {
            dialog.dismiss();
            return VoidResult.INSTANCE;
        };
    }
}
