/*
 * Marks calendar days that have schedule events with a dot in a configurable colour. The calendar
 * asks shouldDecorate about each day, which defers to the presenter's hasSchedule; decorate then
 * adds the dot and an accessibility description to the days that passed. setPreSenter must be
 * called before the calendar checks any day, because shouldDecorate dereferences the presenter.
 */
package com.zaldator.m18schedule.model;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayViewDecorator;
import com.asiabasehk.mcalendarview.DayViewFacade;
import com.asiabasehk.mcalendarview.spans.DotSpan;
import com.zaldator.m18mobile.ScheduleDayPresenter;

public class ScheduleDecorators implements DayViewDecorator {

    /**
     * Colour string given to Color.parseColor; it must be in a form that method accepts, such as
     * "#FF0000".
     */
    private final String color;
    private ScheduleDayPresenter mPresenter;

    public ScheduleDecorators(String color) {
        this.color = color;
    }

    @SuppressLint("ResourceType")
    @Override
    public void decorate(DayViewFacade view) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // colour fails here when a day is drawn.
        view.addSpan(new DotSpan(8.0F, Color.parseColor(color)));
        view.setDescription("Day with schedule event");
    }

    public String getColor() {
        return color;
    }

    public void setPreSenter(ScheduleDayPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mPresenter.hasSchedule(day);
    }
}
