package com.zaldator.dropdownmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A panel of filters that drops down over the list and folds away again. */
public class DropDownMenuView extends LinearLayout {
    private Runnable openListener;

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
        if (openListener != null) {
            openListener.run();
        }
    }

    /** Told each time the panel opens. */
    public void setOpenListener(Runnable listener) {
        openListener = listener;
    }

    public void close() {
        setVisibility(GONE);
    }
}
