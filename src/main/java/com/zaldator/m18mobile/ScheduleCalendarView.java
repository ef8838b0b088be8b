package com.zaldator.m18mobile;

import java.util.HashMap;

/** The schedule calendar as its presenter sees it. */
public interface ScheduleCalendarView extends BaseView {
    void showUserName(String name);

    void refreshData();

    /** Marks the days of the colours map (day start millis to colour); allFinished once no month still loads. */
    void showEventColors(boolean allFinished, HashMap<Long, String> colorByDate);

    void showLoadError(String message, boolean allFinished);

    void updateHeaderUi();

    void onLoadResult(boolean success, String message);
}
