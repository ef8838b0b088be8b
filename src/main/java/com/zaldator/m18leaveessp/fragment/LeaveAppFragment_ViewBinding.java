package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns every bound view of LeaveAppFragment by lookup in the inflated layout. The target fields
 * must stay non-private because they are set directly here.
 */
public class LeaveAppFragment_ViewBinding implements Unbinder {
  @UiThread
  public LeaveAppFragment_ViewBinding(LeaveAppFragment target, View source) {
    target.ivBack = ViewBinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivEdit = ViewBinder.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivSave = ViewBinder.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.lookupLeaveType = ViewBinder.findRequiredViewAsType(source, R.id.lookup_leave_type, "field 'lookupLeaveType'", LookupFieldHorizontal.class);
    target.srlRefresh = ViewBinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", VerticalSwipeRefreshLayout.class);
    target.calendarView = ViewBinder.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MaterialCalendarView.class);
    target.hfLeaveReason = ViewBinder.findRequiredViewAsType(source, R.id.hf_leave_reason, "field 'hfLeaveReason'", HtmlField.class);
    target.rvFile = ViewBinder.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    target.ivAddAttach = ViewBinder.findRequiredViewAsType(source, R.id.iv_add_attach, "field 'ivAddAttach'", ImageView.class);
    target.label = ViewBinder.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.labelValue = ViewBinder.findRequiredViewAsType(source, R.id.label_value, "field 'labelValue'", TextView.class);
  }
}
