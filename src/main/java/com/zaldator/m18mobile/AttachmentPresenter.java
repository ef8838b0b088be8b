package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;

/** Presenter of the page of one workflow attachment: its download (with a password when it has one) and opening. */
public interface AttachmentPresenter extends BaseView2 {
    Attachment getAttachment();

    /** Downloads the attachment, asking for its password first when it has one. */
    void onAttachmentClick();

    void downloadWithPassword(String password);

    /** Opens the downloaded file. */
    void openAttachment();
}
