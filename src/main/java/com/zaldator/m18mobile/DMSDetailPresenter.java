package com.zaldator.m18mobile;

import com.zaldator.m18common.model.DMSData;

/** Downloads and shares the document of the detail page, asking for its password when it has one. */
public interface DMSDetailPresenter extends BaseView2 {
    DMSData getDmsData();

    void download();

    void share();

    void verifyPassword(String password);
}
