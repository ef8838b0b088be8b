/*
 * Calls the announcement presenter makes on its tab: row status and redraw, the loaded list and
 * its result, and a titled dialog.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Announcement;

import java.util.List;

/** The announcement list tab. */
public interface AnnouncementView extends BaseView {
    void updateStatus(long id, int status);

    void notifyDataChanged();

    void postRefresh();

    void showAnnouncements(List<Announcement> list);

    void onLoadResult(boolean success, String message);

    void showCommonDialog2(String title, String message);
}
