package com.zaldator.m18mobile;

/** The announcement and alert screen: its two tabs show the unread counts. */
public interface AnnouncementAndAlertView extends BaseView {
    void updateTabTitles();
}
