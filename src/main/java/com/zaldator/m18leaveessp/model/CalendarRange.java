package com.zaldator.m18leaveessp.model;

import com.asiabasehk.mcalendarview.CalendarDay;

/** The span of days whose holidays and leave the calendar has loaded. */
public class CalendarRange {
    private CalendarDay rangeFrom;
    private CalendarDay rangeTo;

    public CalendarDay getRangeFrom() {
        return rangeFrom;
    }

    public void setRangeFrom(CalendarDay rangeFrom) {
        this.rangeFrom = rangeFrom;
    }

    public CalendarDay getRangeTo() {
        return rangeTo;
    }

    public void setRangeTo(CalendarDay rangeTo) {
        this.rangeTo = rangeTo;
    }
}
