/*
 * Fills the fragment's bound fields from an inflated layout. The constructor looks up each view by
 * id in source, checks its type and assigns it to the field named in the message string.
 * ButterKnife's Utils.findRequiredViewAsType throws when a required view is missing or has another
 * type, so the layout must contain every id listed. It uses R.id while the fragment's annotations
 * use R2.id, as ButterKnife does in library modules where R ids are not compile-time constants.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18roster.R;

public class RosterDisplayOptionFragment_ViewBinding implements Unbinder {

  @UiThread
  public RosterDisplayOptionFragment_ViewBinding(RosterDisplayOptionFragment fragment, View source) {
    // The third argument is only the field description used in the error message when the view
    // cannot be found.
    fragment.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.restDay = Utils.findRequiredViewAsType(source, R.id.rest_day, "field 'restDay'", SwitchFieldHorizontal.class);
    fragment.holiday = Utils.findRequiredViewAsType(source, R.id.holiday, "field 'holiday'", SwitchFieldHorizontal.class);
    fragment.leave = Utils.findRequiredViewAsType(source, R.id.leave, "field 'leave'", SwitchFieldHorizontal.class);
    fragment.restDayClosing = Utils.findRequiredViewAsType(source, R.id.rest_day_closing, "field 'restDayClosing'", SwitchFieldHorizontal.class);
    fragment.holidayClosing = Utils.findRequiredViewAsType(source, R.id.holiday_closing, "field 'holidayClosing'", SwitchFieldHorizontal.class);
    fragment.leaveClosing = Utils.findRequiredViewAsType(source, R.id.leave_closing, "field 'leaveClosing'", SwitchFieldHorizontal.class);
    fragment.approvedLeave = Utils.findRequiredViewAsType(source, R.id.approved_leave, "field 'approvedLeave'", SwitchFieldHorizontal.class);
    fragment.noApprovedLeave = Utils.findRequiredViewAsType(source, R.id.no_approved_leave, "field 'noApprovedLeave'", SwitchFieldHorizontal.class);
    fragment.numEditor = Utils.findRequiredViewAsType(source, R.id.field_num_editor, "field 'numEditor'", NumEditorFieldHorizontal.class);
    fragment.searchLeave = Utils.findRequiredViewAsType(source, R.id.search_leave, "field 'searchLeave'", LookupFieldHorizontal.class);
    fragment.employeeCount = Utils.findRequiredViewAsType(source, R.id.big_employee_count, "field 'employeeCount'", ComboFieldHorizontal.class);
    fragment.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    fragment.employeeStatusLabel = Utils.findRequiredViewAsType(source, R.id.employee_status_label, "field 'employeeStatusLabel'", TextView.class);
    fragment.statusShow = Utils.findRequiredViewAsType(source, R.id.status_show, "field 'statusShow'", RecyclerView.class);
    // The status drop-down panel and the four option views below it are needed by initView before
    // any click listener can be attached.
    fragment.employeeStatus = Utils.findRequiredViewAsType(source, R.id.employee_status, "field 'employeeStatus'", LinearLayout.class);
    fragment.statusTouch = Utils.findRequiredViewAsType(source, R.id.status_touch, "field 'statusTouch'", ImageView.class);
    fragment.employeeStatus_1 = Utils.findRequiredViewAsType(source, R.id.employee_status_1, "field 'employeeStatus_1'", TextView.class);
    fragment.employeeStatus_2 = Utils.findRequiredViewAsType(source, R.id.employee_status_2, "field 'employeeStatus_2'", TextView.class);
    fragment.employeeStatus_3 = Utils.findRequiredViewAsType(source, R.id.employee_status_3, "field 'employeeStatus_3'", TextView.class);
    fragment.employeeStatus_4 = Utils.findRequiredViewAsType(source, R.id.employee_status_4, "field 'employeeStatus_4'", TextView.class);
  }

  /**
   * Leaves the fragment's field references in place; nothing is released or cleared here.
   */
  @Override
  public void unbind() {
  }
}
