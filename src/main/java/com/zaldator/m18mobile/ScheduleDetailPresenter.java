/*
 * What the one-day schedule list asks of its presenter; loadSchedules fills the list that
 * getSchedules returns afterwards.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18schedule.model.ScheduleEvent;

import java.util.List;

/** The schedule events of one day. */
public interface ScheduleDetailPresenter extends BaseView2 {
    String getTitle();

    List<ScheduleEvent> getSchedules();

    long[] getSharedUserIds();

    boolean canAddEvent();

    boolean isMySchedule();

    void loadSchedules();
}
