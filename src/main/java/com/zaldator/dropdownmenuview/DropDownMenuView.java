package com.zaldator.dropdownmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that drops down over a list, holding the views declared inside it (a search filter);
 * hidden until opened. The listeners are told when it opens and closes.
 */
public class DropDownMenuView extends FrameLayout {
    private MenuListener openListener;
    private MenuListener closeListener;

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setClickable(true);
    }

    public void open() {
        setVisibility(VISIBLE);
        if (openListener != null) {
            openListener.onChange();
        }
    }

    public void closeMenu() {
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onChange();
        }
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    public void setOpenListener(MenuListener listener) {
        openListener = listener;
    }

    public void setCloseListener(MenuListener listener) {
        closeListener = listener;
    }

    /** Told that the panel opened or closed. */
    public interface MenuListener {
        void onChange();
    }
}
