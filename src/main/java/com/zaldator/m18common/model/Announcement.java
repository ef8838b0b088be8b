/*
 * Holds one announcement as plain fields with getters and setters. Every string starts with a
 * value, so a field the server leaves out is never null unless a setter puts null in.
 */
package com.zaldator.m18common.model;

/** An announcement published to the user; its page is shown by url. Unread until the user reads it. */
public class Announcement {
    /**
     * Key of the read status that AnnouncementAndAlertAdapter reads from DataManager.
     */
    private long id;
    private String code = "";
    private String title = "";
    /**
     * Kept as text; the adapter shows it unformatted.
     */
    private String publishTime = "";
    private String url = "";
    /**
     * Defaults to black, so Color.parseColor in the adapter has a readable value when the server
     * sends no colour.
     */
    private String color = "#000000";
    private boolean unread;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The colour of the title, as "#RRGGBB". */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
