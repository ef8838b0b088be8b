package com.zaldator.m18mobile;

/** The name card list as its presenter sees it. */
public interface TelescopeDetailView extends BaseView {
    void onRefreshFinished(boolean lastPage);

    void onLoadMoreFinished(boolean lastPage);

    void showEmpty();

    void refreshData();

    void onLoadResult(boolean success, String message);

    int[] getScrollPosition();
}
