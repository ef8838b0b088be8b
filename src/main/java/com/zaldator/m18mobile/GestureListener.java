/*
 * Receives touch gestures as callbacks: taps and releases also carry the current
 * TouchListener.GestureMode, flings carry both the start and end events with velocities, and drags
 * carry movement deltas.
 */
package com.zaldator.m18mobile;

import android.view.MotionEvent;

public interface GestureListener {


    void onDoubleTap(MotionEvent me);

    void onSwipe(MotionEvent me, float velocityX, float velocityY);

    void onTap(MotionEvent e, TouchListener.GestureMode mode);

    void onRelease(MotionEvent e, TouchListener.GestureMode mode);

    void onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onDrag(MotionEvent me, float dX, float dY);

    void onLongPress(MotionEvent me);

    void onPress(MotionEvent me);
}
