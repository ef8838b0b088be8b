package com.asiabasehk.mcalendarview;

/**
 * Stand-in for the calendar library's decorator: styles the days it accepts.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
