package com.zaldator.m18mobile;

/** The table page of a dashboard, a page of rows at a time; picture cells open the picture. */
public interface DashboardTableView extends BaseView {
    void showEmpty();

    void onRefreshComplete(boolean hasMoreData);

    void onLoadMoreComplete(boolean isLastPage);

    void showPicture(String imageUrl);
}
