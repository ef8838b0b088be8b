/*
 * Declares what the WMS row editor exposes to its presenter and field adapters: leaving, scanning,
 * images and rich text, field refreshes, and dialogs.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.io.File;

import io.reactivex.disposables.Disposable;

/** The editor of one row of a WMS group, as its presenter and field adapters see it. */
public interface WmsDataView extends BaseView {
    /**
     * Answers whether the editor may close right now; confirmExit handles the case where it may
     * not.
     */
    boolean canExit();

    boolean confirmExit();

    void onScanClicked();

    void saveUniqueCodes();

    boolean isDualQtyEnabled();

    void showProImage(String photoKey);

    void openImagePreview(String imgKey);

    void updateFieldValues();

    void refreshData();

    void openRichEditor(AppSettingFooter footer);

    void refreshFooter(AppSettingFooter footer);

    void pickImageForField(AppSettingFooter footer);

    void openImagePicker(AppSettingFooter footer);

    /**
     * The flag tells the screen whether the row was saved before it slides away.
     */
    void animateHide(boolean saved);

    void resetFields();

    void showLoadingDialog(String message, Disposable disposable);

    void showHandleFileDialog2(File file);
}
