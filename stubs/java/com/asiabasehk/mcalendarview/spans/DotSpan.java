package com.asiabasehk.mcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Stand-in for the calendar library's dot span: a filled dot under the day's last text line.
 */
public class DotSpan implements LineBackgroundSpan {
    private final float radius;
    private final int color;

    /** The radius is in pixels, the colour a colour value. */
    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
            CharSequence text, int start, int end, int lineNumber) {
        if (end < text.length()) {
            return;
        }
        int oldColor = paint.getColor();
        paint.setColor(color);
        canvas.drawCircle((left + right) / 2f, bottom + radius, radius, paint);
        paint.setColor(oldColor);
    }
}
