package com.zaldator.m18mobile;

import android.view.View;
import android.widget.EditText;

/** Reaches the views inside a dialog built by AlertDialogBuilder. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static View getCustomView(AppDialog dialog) {
        return dialog.getCustomView();
    }

    /** The text box of a dialog built with AlertDialogBuilder.input. */
    public static EditText getEditText(AppDialog dialog) {
        return dialog.inputField;
    }
}
