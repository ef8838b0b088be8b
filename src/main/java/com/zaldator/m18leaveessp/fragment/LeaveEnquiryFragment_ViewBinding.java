/*
 * Assigns the back button, title, swipe-refresh layout and calendar fields of LeaveEnquiryFragment
 * from the inflated view by id. Each lookup throws if its view is missing or of another type, and
 * unbind clears none of these fields.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18leaveessp.R;

public class LeaveEnquiryFragment_ViewBinding implements Unbinder {
  @UiThread
  public LeaveEnquiryFragment_ViewBinding(LeaveEnquiryFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", VerticalSwipeRefreshLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MaterialCalendarView.class);
  }

  @Override
  public void unbind() {
  }
}
