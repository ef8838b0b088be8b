package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;

/** The time card record form as its presenter sees it. */
public interface TimeCardRecView extends BaseView {
    void updateView();

    void openAttach(Attachment attachment);

    void showSaveResult(SaveResult saveResult);
}
