package com.asiabasehk.mcalendarview;

import androidx.annotation.ColorRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the calendar library's facade: what decorators set on one day cell.
 */
public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    int colorRes;
    String text;
    String description;

    /** A span on the day number, such as a DotSpan. */
    public void addSpan(Object span) {
        spans.add(span);
    }

    /** The colour of the day number. */
    public void setColor(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    /** A short label shown under the day number. */
    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
