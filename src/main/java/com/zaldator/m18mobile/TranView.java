/*
 * Declares the callbacks a trading document presenter uses to report loading, setting, entity
 * change, save and print results to its screen, and to show messages or a cancelable loading
 * dialog.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.SaveResult;

import io.reactivex.disposables.Disposable;

/** A trading document screen as its presenter drives it. */
public interface TranView extends BaseView {
    void onLoadResult(boolean success, String message);

    void onSettingLoaded();

    void refreshView();

    void refreshHeader();

    void confirmBusinessEntityChange(BusinessEntity businessEntity);

    void onBusinessEntityChanged();

    void onSaveSuccess(SaveResult saveResult);

    void showMessage(String title, String message);

    /**
     * Receives the running request's Disposable so the dialog can cancel it.
     */
    void showLoadingDialogCancelable(Disposable disposable);

    void onPrintFinished();
}
