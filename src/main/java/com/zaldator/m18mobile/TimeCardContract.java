package com.zaldator.m18mobile;

/** Presenter of the real-time punch page. */
public interface TimeCardContract extends BaseView2 {
    void checkAccessRight();

    void saveTimeCard(String timeCardRec);
}
