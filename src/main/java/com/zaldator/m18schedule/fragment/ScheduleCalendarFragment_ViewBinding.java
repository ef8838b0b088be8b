/*
 * Finds each view of the calendar fragment in the inflated layout and assigns it to the matching
 * public field, checking its type. findRequiredViewAsType throws when an id is missing or has a
 * different view type, and the description string names the field in that error. The constructor
 * must run on the UI thread before the fragment touches any of these views, and unbind does no
 * work.
 */
package com.zaldator.m18schedule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18schedule.R;

public class ScheduleCalendarFragment_ViewBinding implements Unbinder {

    @UiThread
    public ScheduleCalendarFragment_ViewBinding(ScheduleCalendarFragment target, View source) {
        // Each lookup is independent of the others, so their order does not matter.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back,"field 'ivBack'", ImageView.class);
        target.tvTitle =Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'tvTitle'", TextView.class);
        target.ivRefresh =Utils.findRequiredViewAsType(source, R.id.iv_refresh,"field 'ivRefresh'", ImageView.class);
        target.ivSwitch=Utils.findRequiredViewAsType(source, R.id.iv_switch,"field 'ivSwitch'", ImageView.class);
        target.ivAdd =Utils.findRequiredViewAsType(source, R.id.iv_add,"field 'ivAdd'", ImageView.class);
        target.ivLookup =Utils.findRequiredViewAsType(source, R.id.iv_lookup,"field 'ivLookup'", ImageView.class);
        target.tvUser =Utils.findRequiredViewAsType(source, R.id.tv_user,"field 'tvUser'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh,"field 'srlRefresh'",VerticalSwipeRefreshLayout.class);
        target.mcvCalendar =Utils.findRequiredViewAsType(source, R.id.mcv_calendar,"field 'mcvCalendar'", MaterialCalendarView.class);
        target.tvYear =Utils.findRequiredViewAsType(source, R.id.tv_year,"field 'tvYear'", TextView.class);
        target.tvMonth =Utils.findRequiredViewAsType(source, R.id.tv_month,"field 'tvMonth'", TextView.class);
        target.tvFilter =Utils.findRequiredViewAsType(source, R.id.tv_filter,"field 'tvFilter'", TextView.class);
        target.ivFilter =Utils.findRequiredViewAsType(source, R.id.iv_filter,"field 'ivFilter'", ImageView.class);

    }

    @Override
    public void unbind() {
    }
}
