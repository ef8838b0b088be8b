package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18common.model.Alert;
import com.zaldator.m18common.model.Announcement;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts of the announcement and alert screen: getAnnouncementCount is the number of unread
 * announcements, getAlertCount that of unread alerts, both of the lists the tabs loaded.
 */
public class AnnouncementAndAlertPresenterImpl implements CountView {
    private final AnnouncementAndAlertView view;
    private int unreadAnnouncements;
    private int unreadAlerts;

    public AnnouncementAndAlertPresenterImpl(AnnouncementAndAlertView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public String getAnnouncementCount() {
        return String.valueOf(unreadAnnouncements);
    }

    @Override
    public String getAlertCount() {
        return String.valueOf(unreadAlerts);
    }

    /** Counts the unread items again and shows the counts in the tab titles. */
    @Override
    public void refresh() {
        DataManager data = view.getModel(DataManager.class);
        unreadAnnouncements = 0;
        for (Announcement announcement : data.getAnnouncements()) {
            unreadAnnouncements += announcement.isUnread() ? 1 : 0;
        }
        unreadAlerts = 0;
        for (Alert alert : data.getAlerts()) {
            unreadAlerts += alert.isUnread() ? 1 : 0;
        }
        view.updateTabTitles();
    }

    /** Redraws both lists, so their rows show the current read and tick states. */
    @Override
    public void showEmpty() {
        EventBus.getDefault().post(new ActionEvent("", 3));
    }
}
