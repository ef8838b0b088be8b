/*
 * Zooms and pans an image by editing its own Matrix. Every touch goes to a ScaleGestureDetector
 * for two-finger zoom and a GestureDetector for panning and double tap. Both apply their change
 * through apply, which switches the view to MATRIX scale type on first use. The scale field tracks
 * the zoom level relative to the fitted image.
 */
package com.zaldator.m18base.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** Image that zooms with two fingers (1x to 5x) and pans with one; a double tap resets it. */
public class PinchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total zoom to 1..5 and turns it back into a step factor. Example: at
                // scale 4 a gesture factor of 1.5 would reach 6, so it is clamped to 5 and the
                // step is 1.25.
                float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                apply(m -> m.postScale(factor, factor, detector.getFocusX(), detector.getFocusY()));
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only while zoomed in.
                if (scale > 1f) {
                    apply(m -> m.postTranslate(-dx, -dy));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                // Going back to FIT_CENTER lets the view fit the image again; the next apply
                // copies that fitted matrix afresh.
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    private void apply(java.util.function.Consumer<Matrix> change) {
        if (getScaleType() != ScaleType.MATRIX) {
            // The first change starts from the matrix the current scale type produced, so the zoom
            // continues from what is on screen rather than from identity.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        change.accept(matrix);
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returns true so the view keeps getting the rest of each gesture.
        return true;
    }
}
