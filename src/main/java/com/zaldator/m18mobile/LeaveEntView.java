/*
 * Callbacks that a compensation leave entitlement presenter uses to refresh the form, report
 * loading and saving, show an error by resource id, open an attachment and close.
 */
package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;

/** The compensation leave entitlement application, as its presenter drives it. */
public interface LeaveEntView extends BaseView {
    void refresh();

    void onLoadSuccess();

    void onLoadResult(boolean success, String message);

    void showError(@StringRes int resId);

    void openAttachment(Attachment attachment);

    void onSaveResult(SaveResult saveResult);

    void close();
}
