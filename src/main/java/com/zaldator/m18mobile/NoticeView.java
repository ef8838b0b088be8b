package com.zaldator.m18mobile;

/** The detail page of an announcement or alert. */
public interface NoticeView extends BaseView {
    void onBack();
}
