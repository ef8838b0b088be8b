/*
 * Butter Knife binding for the punch fragment. The constructor looks up seven layout ids in the
 * source view and assigns each matching public field. findRequiredViewAsType fails with an error
 * naming the field when a view is missing or has another type. timer, timerTask, presenter and
 * mapView are not bound here.
 */
package com.zaldator.m18attessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18attessp.R;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;

public class ERealTimePunchCardFragment_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread after the layout is inflated, because it reads views from source.
     */
    @UiThread
    public ERealTimePunchCardFragment_ViewBinding(ERealTimePunchCardFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dpCardDate = Utils.findRequiredViewAsType(source, R.id.dp_start_date, "field 'dpCardDate'", TimeFieldHorizontal.class);
        target.dpCardPoint = Utils.findRequiredViewAsType(source, R.id.dp_start_time, "field 'dpCardPoint'", TimeFieldHorizontal.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.gps_address, "field 'address'", TextView.class);
        target.punchCard = Utils.findRequiredViewAsType(source, R.id.punch_card, "field 'punchCard'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.map, "field 'location'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
