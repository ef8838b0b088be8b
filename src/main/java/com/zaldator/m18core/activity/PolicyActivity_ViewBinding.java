/*
 * Binds PolicyActivity's back icon, title and WebView from its layout in the constructor; unbind
 * clears nothing.
 */
package com.zaldator.m18core.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18core.R;

public class PolicyActivity_ViewBinding implements Unbinder {
    @UiThread
    public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
        // Each lookup throws when its id is absent or the view has another type, so a mismatched
        // layout fails at binding time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.wvPolicy = Utils.findRequiredViewAsType(source, R.id.wv_policy, "field 'wvPolicy'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
