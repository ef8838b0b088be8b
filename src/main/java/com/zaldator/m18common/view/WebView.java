package com.zaldator.m18common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The web view the dashboard chart page is shown in. */
public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
