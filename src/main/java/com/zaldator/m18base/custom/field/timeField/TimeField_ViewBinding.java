/*
 * Finds the time field's views in its inflated layout and assigns them to the field.
 */
package com.zaldator.m18base.custom.field.timeField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

/** Binds the views of m18base_view_time_field to a TimeField. */
public class TimeField_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an error naming the field if its id is missing or the view has
     * another type, so all five ids must exist.
     */
    public TimeField_ViewBinding(TimeField target, View source) {
        target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    }

    /**
     * Nothing to release; the target keeps its views.
     */
    @Override
    public void unbind() {
    }
}
