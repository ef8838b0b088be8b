package com.zaldator.m18mobile;

import io.reactivex.disposables.Disposable;

/** The detail page of a document: download progress and result, and the password prompt. */
public interface DMSDetailView extends BaseView {
    void showLoading(String message, Disposable disposable);

    void onDownloadResult(boolean success);

    void showPasswordDialog();
}
