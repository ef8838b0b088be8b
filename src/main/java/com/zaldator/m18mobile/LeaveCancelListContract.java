package com.zaldator.m18mobile;

/** What the manager's list of leave cancellations asks of its presenter. */
public interface LeaveCancelListContract extends BaseView2 {
    void loadFirstPage();

    void loadNextPage();
}
