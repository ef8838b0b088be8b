package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

import com.zaldator.m18base.model.Attachment;

/** What the file rows of the AI assistant ask of their screen. */
public interface AiSquareAttachmentListener {
    String getString(@StringRes int resId);

    void selectFile();

    void removeAttachment(Attachment attachment);
}
