/*
 * Attaches the web page screen's back button, title, refresh button and WebView to its fragment by
 * required id lookups; unbind leaves the fields set.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class PosFragment_ViewBinding implements Unbinder {

    /**
     * A missing id or a view of another type makes this constructor throw, naming the field in the
     * error.
     */
    @UiThread
    public PosFragment_ViewBinding(PosFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.wvPos = Utils.findRequiredViewAsType(source, R.id.wv_pos, "field 'wvPos'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
