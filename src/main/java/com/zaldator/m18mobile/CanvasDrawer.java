/*
 * Draws a LeaveOption onto a Canvas using a viewport handler, a size and a Paint.
 */
package com.zaldator.m18mobile;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface CanvasDrawer {
    void draw(Canvas c, LeaveOption data, ViewPortHandler handler, float width, float height, Paint paint);
}
