package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;

/**
 * View contract for attachment lists with loading, empty and open states.
 */
public interface AttachmentView2 extends BaseView {
    void showLoading();

    void hideLoading();

    void refresh();

    void showEmpty();

    void openAttachment(Attachment attachment);
}
