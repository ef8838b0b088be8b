package com.zaldator.m18mobile;

/** The telescope screen as its presenter sees it. */
public interface TelescopeView extends BaseView {
    void setBusinessEntityVisible(boolean visible);

    void refreshView();

    void showEmpty();

    void showResult();

    int[] getScrollPosition();

    void onLoadResult(boolean success, String message);
}
