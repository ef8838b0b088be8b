/*
 * Fills a chart path with a solid color, whose alpha is replaced by a separate value, or with a
 * drawable stretched over the view port's content area. On SDK 18 or later the canvas is clipped
 * to the path and painted inside the clip; below that, colors are drawn as a filled path with the
 * inherited render paint and drawables raise an exception.
 */
package com.zaldator.m18mobile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public abstract class PathFillRenderer extends ChartRenderer{


    public PathFillRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    public final boolean supportsClipPath() {
        return ChartUtils.getSdkVersion() >= 18;
    }

    public void fillPathWithColor(Canvas canvas, Path path, int color, int alpha) {

        // Replaces the color's alpha byte. Example: color 0x80FF0000 with alpha 0x40 gives
        // 0x40FF0000.
        int color2 = (alpha << 24) | (color & 0xffffff);

        if (supportsClipPath()) {
            int save = canvas.save();
            canvas.clipPath(path);
            canvas.drawColor(color2);
            canvas.restoreToCount(save);
        } else {

            // The render paint is shared with other drawing, so its style and color are saved here
            // and restored afterwards.
            Paint.Style previous = renderPaint.getStyle();
            int previousColor = renderPaint.getColor();

            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(color2);

            canvas.drawPath(path, renderPaint);

            renderPaint.setColor(previousColor);
            renderPaint.setStyle(previous);
        }
    }

    public void fillPathWithDrawable(Canvas canvas, Path path, Drawable drawable) {

        if (supportsClipPath()) {
            int save = canvas.save();
            canvas.clipPath(path);

            // Bounds are the content rectangle truncated to ints; the clip keeps drawing inside
            // the path.
            drawable.setBounds((int) viewPortHandler.contentLeft(), (int) viewPortHandler.contentTop(), (int) viewPortHandler.contentRight(), (int) viewPortHandler.contentBottom());
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, " +
                    "this code was run on API level "+ChartUtils.getSdkVersion()+".");
        }
    }
}
