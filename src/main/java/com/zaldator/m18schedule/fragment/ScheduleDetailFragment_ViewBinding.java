/*
 * Finds the five views of the detail fragment in the inflated layout and stores them in its public
 * fields, checking each type. A missing id or a wrong type throws an error that names the field.
 * It must run on the UI thread before initView uses the views, and unbind does no work.
 */
package com.zaldator.m18schedule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18schedule.R;

public class ScheduleDetailFragment_ViewBinding implements Unbinder {

    @UiThread
    public ScheduleDetailFragment_ViewBinding(ScheduleDetailFragment target, View source) {
        target.tvTitle =Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'tvTitle'", TextView.class);
        target.ivBack =Utils.findRequiredViewAsType(source, R.id.iv_back,"field 'ivBack'", ImageView.class);
        target.ivAdd =Utils.findRequiredViewAsType(source, R.id.iv_add,"field 'ivAdd'", ImageView.class);
        target.srlRefresh =Utils.findRequiredViewAsType(source, R.id.srl_refresh,"field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvSchedule =Utils.findRequiredViewAsType(source, R.id.rv_schedule,"field 'rvSchedule'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
