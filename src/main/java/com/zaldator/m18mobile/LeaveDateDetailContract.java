package com.zaldator.m18mobile;

/** The page of one date's leave, as its presenter drives it. */
public interface LeaveDateDetailContract extends BaseView {
    void onLoadResult(boolean success, String message);
}
