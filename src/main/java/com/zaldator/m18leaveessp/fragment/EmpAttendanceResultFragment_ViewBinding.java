/*
 * Binds EmpAttendanceResultFragment's seven view fields, including the calendar and the result
 * list, by looking each id up in the root view. Each view is assigned directly to the fragment's
 * public field. The fragment's initView dereferences these fields, so the binding must have run
 * before it.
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

public class EmpAttendanceResultFragment_ViewBinding implements Unbinder {
  @UiThread
  public EmpAttendanceResultFragment_ViewBinding(EmpAttendanceResultFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The calendar must be a MaterialCalendarView, or findRequiredViewAsType fails with this
    // field's name in the message.
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcv_calendar, "field 'mcvCalendar'", MaterialCalendarView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.attendanceResult = Utils.findRequiredViewAsType(source, R.id.attendance_result, "field 'attendanceResult'", RecyclerView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
  }

  /**
   * Does nothing, so the fragment's view fields are not cleared on unbind.
   */
  @Override
  public void unbind() {
  }
}
