/*
 * Looks up each view the fragment uses by its id in the inflated layout and assigns it to the
 * matching public field. findRequiredViewAsType throws an exception naming the field when a view
 * is missing or has the wrong type. unbind leaves all fields as they are.
 */
package com.zaldator.m18schedule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18schedule.R;

public class ScheduleEventFragment_ViewBinding implements Unbinder {

    /**
     * Must run before initView, which dereferences every field assigned here.
     */
    @UiThread
    public ScheduleEventFragment_ViewBinding(ScheduleEventFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
        target.sfvSearch = Utils.findRequiredViewAsType(source, R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);

        target.rvFooter = Utils.findRequiredViewAsType(source, R.id.rv_footer, "field 'rvFooter'", RecyclerView.class);
        target.rvAttendee = Utils.findRequiredViewAsType(source, R.id.rv_attendee, "field 'rvAttendee'", RecyclerView.class);
        target.ivAddAttendee = Utils.findRequiredViewAsType(source, R.id.iv_add_attendee, "field 'ivAddAttendee'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
