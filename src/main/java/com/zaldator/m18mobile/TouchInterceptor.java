package com.zaldator.m18mobile;

import android.view.MotionEvent;

/**
 * Single-method hook that decides, per MotionEvent, whether an event is consumed.
 */
public interface TouchInterceptor {

    /**
     * @param event touch event from the view
     * @return true if the event is intercepted, otherwise false
     */
    boolean intercept(MotionEvent event);

}
