/*
 * Pull-to-refresh that stops intercepting a drag once it turns mostly horizontal, so horizontally
 * scrolling children keep it. The start point is recorded on ACTION_DOWN. From then on, each
 * ACTION_MOVE compares the horizontal and vertical distances, and once a drag is judged horizontal
 * it stays so until the gesture ends.
 */
package com.zaldator.m18base.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh that leaves mostly horizontal drags to its children (pagers, swipe rows). */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // A drag counts as horizontal once its x travel exceeds both the touch slop and
                // its y travel. Example: with slop 16, moving 30 across and 10 down counts as
                // horizontal, while 30 across and 40 down does not.
                if (horizontalDrag || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and other actions clear the flag, so the next gesture is judged
                // afresh.
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
