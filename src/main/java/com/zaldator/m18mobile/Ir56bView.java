/*
 * Callbacks an IR56B presenter uses to drive its screen: load outcomes, the year options and form
 * list, download taps, loading dialogs tied to a Disposable, and a downloaded file to handle.
 */
package com.zaldator.m18mobile;

import java.io.File;

import io.reactivex.disposables.Disposable;

/** The IR56B form search screen, as its presenter sees it. */
public interface Ir56bView extends BaseView {
    void onLoadSuccess();

    void onLoadResult(boolean success, String message);

    void refreshYearOptions();

    void showForms();

    void showEmpty();

    void onDownloadClick(int position);

    void showLoadingDialog(String message, Disposable disposable);

    void showLoadingDialogCancelable(Disposable disposable);

    void showHandleFileDialog2(File file);
}
