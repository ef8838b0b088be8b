package com.zaldator.m18mobile;

/** The day's schedule list as its presenter sees it. */
public interface ScheduleDetailView extends BaseView {
    void showEmpty();

    void showSchedules();

    void showLoadError(String message);
}
