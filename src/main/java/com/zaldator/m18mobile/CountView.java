package com.zaldator.m18mobile;

/**
 * Presenter of the announcement and alert tabs: the unread counts, with refresh and list redraw.
 */
public interface CountView extends BaseView2 {
    String getAlertCount();

    String getAnnouncementCount();

    void refresh();

    void showEmpty();
}
