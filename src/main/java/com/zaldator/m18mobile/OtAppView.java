package com.zaldator.m18mobile;

/**
 * View contract for the Ot form's messages, buttons and dialog.
 */
public interface OtAppView extends BaseView {
    void showMessage(String message);

    void setSaveEnabled(boolean enable);

    void setSubmitEnabled(boolean enable);

    void dismissDialog();
}
