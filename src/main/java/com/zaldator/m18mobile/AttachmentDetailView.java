package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;

/** The page of one attachment: its details, download and open. */
public interface AttachmentDetailView extends AttachmentView {
    void showAttachment(Attachment attachment);
}
