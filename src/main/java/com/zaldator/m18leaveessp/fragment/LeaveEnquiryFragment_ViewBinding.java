package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns the four bound fields of LeaveEnquiryFragment from the inflated view. Each lookup is
 * required, so the layout must contain all four ids.
 */
public class LeaveEnquiryFragment_ViewBinding implements Unbinder {
  @UiThread
  public LeaveEnquiryFragment_ViewBinding(LeaveEnquiryFragment target, View source) {
    target.ivBack = ViewBinder.findRequiredView(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewBinder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = ViewBinder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'", VerticalSwipeRefreshLayout.class);
    target.calendarView = ViewBinder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'", MaterialCalendarView.class);
  }

  @Override
  public void unbind() {
  }
}
