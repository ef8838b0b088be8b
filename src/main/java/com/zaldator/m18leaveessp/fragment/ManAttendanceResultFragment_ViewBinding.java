/*
 * Fills the nine view fields of ManAttendanceResultFragment from the inflated layout by id: the
 * calendar, year and month labels, result list, refresh and lookup icons, user label, back button
 * and title. Butter Knife's findRequiredViewAsType throws if a view is missing or not of the
 * field's type, with the field name in the message.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18leaveessp.R;

public class ManAttendanceResultFragment_ViewBinding implements Unbinder {
  @UiThread
  public ManAttendanceResultFragment_ViewBinding(ManAttendanceResultFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcv_calendar, "field 'mcvCalendar'", MaterialCalendarView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.attendanceResult = Utils.findRequiredViewAsType(source, R.id.attendance_result, "field 'attendanceResult'", RecyclerView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.ivLookup = Utils.findRequiredViewAsType(source, R.id.iv_lookup, "field 'ivLookup'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
  }

  /**
   * Leaves every bound field set; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
