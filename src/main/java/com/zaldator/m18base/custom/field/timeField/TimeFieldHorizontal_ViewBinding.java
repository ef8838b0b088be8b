/*
 * Fills the five view fields of TimeFieldHorizontal from an inflated layout, as ButterKnife.bind
 * does when it finds this class for that target. Each lookup is required, so a layout that lacks
 * any of these ids fails when binding instead of leaving a field null.
 */
package com.zaldator.m18base.custom.field.timeField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class TimeFieldHorizontal_ViewBinding implements Unbinder {
    @UiThread
    public TimeFieldHorizontal_ViewBinding(TimeFieldHorizontal target, View source) {

        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.touch = Utils.findRequiredViewAsType(source,R.id.touch,"field 'touch'", RelativeLayout.class);
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    }

    /**
     * Leaves the bound fields set; nothing is released.
     */
    @Override
    public void unbind() {
    }
}
