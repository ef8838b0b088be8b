/*
 * Callback that receives a new width and height as two int values.
 */
package com.zaldator.m18mobile;

public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
