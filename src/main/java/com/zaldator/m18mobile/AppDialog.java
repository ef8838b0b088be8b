package com.zaldator.m18mobile;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A dialog built by AlertDialogBuilder; its button listeners receive it. */
public class AppDialog {
    public final AlertDialog dialog;
    View customView;
    android.widget.EditText inputField;

    public AppDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hides the dialog; show brings it back as it was. */
    public void hide() {
        dialog.hide();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(listener::onDismiss);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** The view set with AlertDialogBuilder.setCustomView or input, usable before show. */
    public View getCustomView() {
        return customView != null ? customView : dialog.findViewById(android.R.id.custom);
    }

    /** A button listener; the dialog closes after it runs. */
    public interface OnClickListener {
        void onClick(AppDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
