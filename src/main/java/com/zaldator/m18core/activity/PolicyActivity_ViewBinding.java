package com.zaldator.m18core.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18core.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns the three views initBehavior uses. Each lookup passes the target field's name for
 * messages and the expected view class.
 */
public class PolicyActivity_ViewBinding implements Unbinder {
    @UiThread
    public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
        target.ivBack = ViewBinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.wvPolicy = ViewBinder.findRequiredViewAsType(source, R.id.wv_policy, "field 'wvPolicy'", WebView.class);
    }

}
