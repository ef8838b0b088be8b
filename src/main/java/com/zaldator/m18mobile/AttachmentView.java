package com.zaldator.m18mobile;

import io.reactivex.disposables.Disposable;

/** A page that downloads an attachment, as its presenter drives it. */
public interface AttachmentView extends BaseView {
    void showPasswordDialog();

    /** Whether the attachment is downloaded now. */
    void setDownloaded(boolean isSuccess);

    void showLoadingDialog(String message, Disposable disposable);
}
