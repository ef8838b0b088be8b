/*
 * Holds one alert as plain fields with getters and setters. title and url start as "", so a field
 * the server leaves out reads as an empty string rather than null; the numbers start at 0 and
 * unread at false.
 */
package com.zaldator.m18common.model;

/** An alert the server raised for the user (createDate in milliseconds); its page is shown by url. */
public class Alert {
    /**
     * Key of the tick state that AlertAdapter reads from DataManager.
     */
    private long alertId;
    private String title = "";
    private long createDate;
    private String url = "";
    private boolean unread;

    public long getAlertId() {
        return alertId;
    }

    public void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
