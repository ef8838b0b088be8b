/*
 * What the schedule event screen's presenter and field list call on it. Fields are refreshed after
 * changes, a footer field is handed to the picker or editor that fills it, and load, save and
 * delete outcomes are reported back.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.io.File;

import io.reactivex.disposables.Disposable;

/** The schedule event screen as its presenter and field list see it. */
public interface ScheduleEventView extends BaseView {
    void refreshFooter();

    void refreshFooter(AppSettingFooter footer);

    void refreshAttendees();

    void refreshView();

    void openImagePreview(String imgKey);

    void openRichEditor(AppSettingFooter footer);

    void pickFile(AppSettingFooter footer);

    void pickImage(AppSettingFooter footer);

    void showDeleteSuccess();

    void showSaveSuccess();

    void onLoadResult(boolean success, String message);

    void showLoadingDialog(String message, Disposable disposable);

    void showHandleFileDialog2(File file);
}
