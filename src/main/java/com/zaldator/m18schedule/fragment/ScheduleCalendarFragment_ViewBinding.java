package com.zaldator.m18schedule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18mobile.ViewBinder;
import com.zaldator.m18schedule.R;

/**
 * Assigns each view field of ScheduleCalendarFragment from the inflated layout. Every id listed
 * here must exist in the layout. The quoted text names the field it fills.
 */
public class ScheduleCalendarFragment_ViewBinding implements Unbinder {

    @UiThread
    public ScheduleCalendarFragment_ViewBinding(ScheduleCalendarFragment target, View source) {
        target.ivBack = ViewBinder.findRequiredView(source, R.id.iv_back,"field 'ivBack'", ImageView.class);
        target.tvTitle =ViewBinder.findRequiredView(source, R.id.tv_title,"field 'tvTitle'", TextView.class);
        target.ivRefresh =ViewBinder.findRequiredView(source, R.id.iv_refresh,"field 'ivRefresh'", ImageView.class);
        target.ivSwitch=ViewBinder.findRequiredView(source, R.id.iv_switch,"field 'ivSwitch'", ImageView.class);
        target.ivAdd =ViewBinder.findRequiredView(source, R.id.iv_add,"field 'ivAdd'", ImageView.class);
        target.ivLookup =ViewBinder.findRequiredView(source, R.id.iv_lookup,"field 'ivLookup'", ImageView.class);
        target.tvUser =ViewBinder.findRequiredView(source, R.id.tv_user,"field 'tvUser'", TextView.class);
        target.srlRefresh = ViewBinder.findRequiredView(source, R.id.srl_refresh,"field 'srlRefresh'",VerticalSwipeRefreshLayout.class);
        target.mcvCalendar =ViewBinder.findRequiredView(source, R.id.mcv_calendar,"field 'mcvCalendar'", MaterialCalendarView.class);
        target.tvYear =ViewBinder.findRequiredView(source, R.id.tv_year,"field 'tvYear'", TextView.class);
        target.tvMonth =ViewBinder.findRequiredView(source, R.id.tv_month,"field 'tvMonth'", TextView.class);
        target.tvFilter =ViewBinder.findRequiredView(source, R.id.tv_filter,"field 'tvFilter'", TextView.class);
        target.ivFilter =ViewBinder.findRequiredView(source, R.id.iv_filter,"field 'ivFilter'", ImageView.class);

    }

    /**
     * Does nothing, so the fragment's view fields stay assigned after unbinding.
     */
    @Override
    public void unbind() {
    }
}
