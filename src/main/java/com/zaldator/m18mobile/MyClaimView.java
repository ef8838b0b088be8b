package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;

import java.util.List;

/** The expense claim form as its presenter sees it. */
public interface MyClaimView extends BaseView {
    void updateView();

    void onSaveResult(SaveResult result);

    void openAttachFragment(List<Attachment> attachments, Attachment curAttach);
}
