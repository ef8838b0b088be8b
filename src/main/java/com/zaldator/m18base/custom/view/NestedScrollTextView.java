/*
 * Scrolls its own text through ScrollingMovementMethod. On each touch it asks the parent not to
 * intercept while the text can still scroll either way, so an enclosing scroll view does not take
 * the drag. On ACTION_UP the request is false, which gives interception back to the parent for the
 * next gesture.
 */
package com.zaldator.m18base.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/** Text that scrolls by itself inside a scrolling page while its text is longer than it. */
public class NestedScrollTextView extends AppCompatTextView {
    public NestedScrollTextView(Context context) {
        this(context, null);
    }

    public NestedScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
        getParent().requestDisallowInterceptTouchEvent(scrollable && event.getAction() != MotionEvent.ACTION_UP);
        return super.onTouchEvent(event);
    }
}
