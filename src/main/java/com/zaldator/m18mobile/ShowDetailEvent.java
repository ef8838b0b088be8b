package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Alert;
import com.zaldator.m18common.model.Announcement;

/** Asks to open the detail page of an announcement, or of an alert when the announcement is null. */
public class ShowDetailEvent {
    private final Announcement announcement;
    private final Alert alert;

    public ShowDetailEvent(Announcement announcement, Alert alert) {
        this.announcement = announcement;
        this.alert = alert;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public Alert getAlert() {
        return alert;
    }
}
