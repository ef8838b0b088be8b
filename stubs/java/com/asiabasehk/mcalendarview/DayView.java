package com.asiabasehk.mcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the calendar library's day cell: a clickable text of the day number, with the
 * decorators' spans, colour and label, on a filled tile when the day is selected.
 */
public class DayView extends TextView {

    DayView(Context context, CalendarDay day, DayViewFacade facade, boolean selected) {
        super(context);
        SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(day.getDay()));
        if (facade.text != null) {
            text.append('\n').append(facade.text, new RelativeSizeSpan(0.6f), 0);
        }
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setPadding(0, Math.round(6 * density), 0, Math.round(18 * density));
        setContentDescription(facade.description);
        setClickable(true);
        // This stub marks a selected day with a fixed blue tile and white text, whereas the
        // library draws the selection with its own selector in the widget's selection colour.
        if (selected) {
            GradientDrawable mark = new GradientDrawable();
            mark.setCornerRadius(8 * density);
            mark.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            setBackground(mark);
            setTextColor(Color.WHITE);
        } else if (facade.colorRes != 0) {
            setTextColor(context.getColor(facade.colorRes));
        }
    }
}
