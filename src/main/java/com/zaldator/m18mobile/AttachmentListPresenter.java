package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;

import java.util.List;

/** What a list of a record's attachments asks of its presenter. */
public interface AttachmentListPresenter {
    void loadAttachments();

    List<Attachment> getAttachments();

    String getAttachmentModule();

    String getAttachmentCode();
}
