package com.zaldator.m18mobile;

import android.os.Bundle;

/**
 * Presenter of a screen. The screen hands it its arguments when the screen is created.
 */
public interface BaseView2 {
    void onCreate(Bundle arguments);
}
