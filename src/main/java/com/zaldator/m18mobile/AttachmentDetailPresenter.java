package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;

/** What the page of one attachment asks of its presenter. */
public interface AttachmentDetailPresenter extends BaseView2 {
    Attachment getAttachment();

    /** Downloads the attachment, asking for its password first when it has one. */
    void onPreview();

    void downloadAttachment(String password);

    /** Opens the downloaded file. */
    void openAttachment();
}
