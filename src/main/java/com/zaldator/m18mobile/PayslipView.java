package com.zaldator.m18mobile;

import java.io.File;

import io.reactivex.disposables.Disposable;

/** A screen listing pay documents, as its presenter sees it. */
public interface PayslipView extends BaseView {
    void onLoadSuccess();

    void onLoadResult(boolean success, String message);

    void showEmpty();

    void refreshData();

    void showLoadingDialog(String message, Disposable disposable);

    void showLoadingDialogCancelable(Disposable disposable);

    void showHandleFileDialog2(File file);
}
