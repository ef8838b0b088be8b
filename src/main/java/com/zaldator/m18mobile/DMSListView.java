package com.zaldator.m18mobile;

/** The document search list: the results of a search and of its further pages. */
public interface DMSListView extends BaseView {
    void onLoadResult(boolean success, String message);

    void onLoadEmpty();

    void onLoadError(String message);

    void onRefreshLoaded(boolean hasMore);

    void finishLoadMore(boolean isLastPage);
}
