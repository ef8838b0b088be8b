package com.zaldator.m18mobile;

/** The interview result list: no result, a failed search, or the rows (more may follow). */
public interface InterviewListView extends BaseView {
    void showEmpty();

    void showData(boolean hasMore);
}
