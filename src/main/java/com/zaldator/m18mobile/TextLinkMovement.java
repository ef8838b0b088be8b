/*
 * Movement method for a TextView whose text holds links. The touch point is turned into a
 * character offset of the text layout. A ClickableSpan at that offset gets the normal link
 * handling. Any other touch is consumed, and on finger-up the parent view is clicked instead.
 */
package com.zaldator.m18mobile;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Lets the links in a field's text open, while a tap beside a link clicks the field itself.
 */
public class TextLinkMovement extends LinkMovementMethod {
    private final View parent;

    public TextLinkMovement(View parent, TextView textView) {
        this.parent = parent;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Removes the padding and adds the scroll, because the layout's line and offset lookups
        // work in text coordinates rather than view coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        boolean onLink = false;
        // With no layout built yet there is no offset to test, so the touch is handled as
        // off-link.
        if (widget.getLayout() != null) {
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            onLink = buffer.getSpans(offset, offset, ClickableSpan.class).length > 0;
        }
        if (onLink) {
            return super.onTouchEvent(widget, buffer, event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            parent.performClick();
        }
        // Every off-link event is consumed, DOWN and MOVE included, so only the UP event clicks
        // the parent.
        return true;
    }
}
