/*
 * Screen operations an overtime application view adds to BaseView: messages, save and submit
 * controls, result display, redraws, attachment handling, the ot type field and the initial load
 * outcome.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;

public interface OtAppView extends BaseView {
    void showMessage(String message);

    void setSaveEnabled(boolean enable);

    void setSubmitEnabled(boolean enable);

    void dismissDialog();

    void showSaveResult(SaveResult saveResult);

    void refreshView();

    void openAttach(Attachment attachment);

    void addAttachment(Attachment attachment);

    void showOtType(String otType, int otTypeId);

    void setOtTypeVisible(boolean visible);

    void onLoadResult(boolean success, String message);
}
