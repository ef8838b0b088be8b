package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;

/** Tells the calendar which days have schedule events. */
public interface ScheduleDayPresenter {
    boolean hasSchedule(CalendarDay day);
}
