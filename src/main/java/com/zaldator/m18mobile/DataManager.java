package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Alert;
import com.zaldator.m18common.model.Announcement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of the announcement and alert screens: the loaded lists and which rows are ticked for a
 * bulk action (1 ticked, 0 not), by announcement id and by alert id.
 */
public class DataManager {
    private List<Announcement> announcements = new ArrayList<>();
    private List<Alert> alerts = new ArrayList<>();
    private final HashMap<Long, Integer> readStatuses = new HashMap<>();
    private final HashMap<Long, Integer> alertStatuses = new HashMap<>();

    public List<Announcement> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<Announcement> announcements) {
        this.announcements = announcements;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public HashMap<Long, Integer> getReadStatuses() {
        return readStatuses;
    }

    public HashMap<Long, Integer> getAlertStatuses() {
        return alertStatuses;
    }
}
