package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The page of a workflow activity's form, as its presenter and field rows drive it. */
public interface FormHost extends BaseView {
    /** Shows the form's fields. */
    void showFooters(List<AppSettingFooter> footers);

    /** Shows the field's new value. */
    void refreshFooter(AppSettingFooter footer);

    /** The form was saved. */
    void onSaveSuccess();

    /** Edits the field's rich text. */
    void openRichEditor(AppSettingFooter footer);

    /** Draws the field's signature. */
    void openSignature(AppSettingFooter footer);

    /** Picks a file for the field. */
    void pickFile(AppSettingFooter footer);

    /** Picks a picture for the field. */
    void pickImage(AppSettingFooter footer);

    /** Shows the picture of the key. */
    void previewImage(String imageKey);

    void showLoadingDialog(String message, Disposable disposable);

    /** Offers to open or share the downloaded file. */
    void showHandleFileDialog2(File file);
}
