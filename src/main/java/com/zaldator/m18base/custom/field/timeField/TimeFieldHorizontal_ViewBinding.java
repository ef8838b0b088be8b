package com.zaldator.m18base.custom.field.timeField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18base.R;
import com.zaldator.m18mobile.ViewBinder;

public class TimeFieldHorizontal_ViewBinding implements Unbinder {
    @UiThread
    public TimeFieldHorizontal_ViewBinding(TimeFieldHorizontal target, View source) {

        target.tvLabel = ViewBinder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.ivRequire = ViewBinder.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
        target.tvValue = ViewBinder.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.touch = ViewBinder.findRequiredViewAsType(source,R.id.touch,"field 'touch'", RelativeLayout.class);
        target.ivTips = ViewBinder.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    }

}
