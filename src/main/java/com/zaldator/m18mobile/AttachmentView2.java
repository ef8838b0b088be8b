package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;

/**
 * View contract for attachment lists with loading, empty and open states.
 */
public interface AttachmentView2 extends BaseView {
    void showLoading();

    void hideLoading();

    void refresh();

    void openAttachment(Attachment attachment);

    /** The leave day was deleted. */
    void showDeleteSuccess();

    /** The application was called back. */
    void showCallbackSuccess();

    void close();
}
