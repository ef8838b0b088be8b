package com.zaldator.m18mobile;

/** What the detail page shows of an announcement (position 0) or an alert (position 1), and its actions. */
public interface Notice {
    int getPosition();

    String getTitle();

    String getTitleColor();

    String getTime();

    String getUrl();

    void setRead(boolean read);

    void delete();
}
