package com.zaldator.m18mobile;

import com.zaldator.m18base.model.essp.SaveResult;

/** The real-time punch page as its presenter sees it. */
public interface TimeCardView extends BaseView {
    void showSaveResult(SaveResult saveResult);

    void onLoadResult(boolean success, String message);
}
