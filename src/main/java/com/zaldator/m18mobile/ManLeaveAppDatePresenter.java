package com.zaldator.m18mobile;

/** What the page of one day's leave applications asks of its presenter. */
public interface ManLeaveAppDatePresenter extends BaseView2 {
    void loadFirstPage();

    void loadNextPage();
}
