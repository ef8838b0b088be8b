package com.zaldator.m18mobile;

/** The dashboard list: the results of a search and of its further pages. */
public interface DashboardView extends BaseView {
    void showEmpty();

    void onRefreshComplete(boolean hasMoreData);

    void onLoadMoreComplete(boolean isLastPage);
}
