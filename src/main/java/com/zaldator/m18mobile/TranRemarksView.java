package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.io.File;

/** The other-info tab of a trading document: its field rows and the editors they open. */
public interface TranRemarksView extends BaseView {
    void refreshData();

    void openRichEditor(AppSettingFooter footer);

    void updateRemark(AppSettingFooter footer);

    void selectImageFile(AppSettingFooter footer);

    void pickImage(AppSettingFooter footer);

    /** Offers a downloaded file to open or share. */
    void showHandleFileDialog2(File file);
}
