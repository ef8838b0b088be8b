package com.zaldator.m18mobile;

import android.os.Bundle;

import com.kwondo.scopestorage.core.bean.Content;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;

/** Presenter of a workflow activity's form: its fields, their values, the files they hold, and the save. */
public interface FormView {
    void onRestoreState(Bundle state);

    void onDetach();

    /** Loads the record the form edits. */
    void loadFormData();

    /** Loads the form's fields. */
    void loadFooters();

    AppSettingFooter findFooter(String fieldName);

    void onFooterValueChanged(AppSettingFooter footer, Object value, CharSequence text);

    void clearFooterValue(AppSettingFooter footer);

    void openLookup(AppSettingFooter footer);

    void onLookupSelected(LookupSelectedEvent event);

    void uploadImage(String fieldName, ImageItem imageItem);

    void uploadContent(String fieldName, Content content);

    void downloadFile(String filePath);

    void downloadAttachment(long id);

    void submit();
}
