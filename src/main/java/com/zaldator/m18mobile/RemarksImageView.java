package com.zaldator.m18mobile;

/** An other-info tab whose image fields open their picture. */
public interface RemarksImageView extends TranRemarksView {
    void openImagePreview(String imgKey);
}
