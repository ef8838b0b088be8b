package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

/** What the chat rows ask of the chat screen. */
public interface AiSquareChatListener {
    void showMessage(@StringRes int resId);
}
