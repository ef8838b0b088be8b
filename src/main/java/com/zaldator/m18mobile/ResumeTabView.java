package com.zaldator.m18mobile;

/** The resume screen: told when its tabs have loaded, or why they did not. */
public interface ResumeTabView extends BaseView {
    void onLoadResult(boolean success, String message);
}
