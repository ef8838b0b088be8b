package com.zaldator.m18mobile;

/** A list of a record's attachments, as its presenter drives it. */
public interface AttachmentListView extends BaseView {
    void showAttachments();

    void showEmpty();

    void showError(String error);
}
