/*
 * Wires each view field of ManLeaveAppFragment to its widget in the inflated layout. Each widget
 * is looked up by resource id and cast to the field's declared type. The constructor must run with
 * the fragment's root view before the fragment reads any of these fields.
 * Utils.findRequiredViewAsType throws if an id is absent or the widget has another type, and the
 * quoted field name is the one its error message names.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18leaveessp.R;

public class ManLeaveAppFragment_ViewBinding implements Unbinder {

  /**
   * Binds all eleven fields in one pass on the UI thread: the three plain widgets first, then the
   * six horizontal text fields, the reason field and the leave list.
   */
  @UiThread
  public ManLeaveAppFragment_ViewBinding(ManLeaveAppFragment manLeaveAppFragment, View view) {
    manLeaveAppFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'",
        ImageView.class);
    manLeaveAppFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
    manLeaveAppFragment.tvApprove = Utils.findRequiredViewAsType(view, R.id.tv_approve, "field 'tvApprove'",
        TextView.class);
    manLeaveAppFragment.ctvLeaveAppNo = Utils.findRequiredViewAsType(view, R.id.ctv_leave_app_no, "field 'ctvLeaveAppNo'",
        CharTextFieldHorizontal.class);
    manLeaveAppFragment.ctvEmpName = Utils.findRequiredViewAsType(view, R.id.ctv_emp_name, "field 'ctvEmpName'",
        CharTextFieldHorizontal.class);
    manLeaveAppFragment.ctvDeptDesc = Utils.findRequiredViewAsType(view, R.id.ctv_dept_desc, "field 'ctvDeptDesc'",
        CharTextFieldHorizontal.class);
    manLeaveAppFragment.ctvPositionDesc = Utils.findRequiredViewAsType(view, R.id.ctv_position_desc, "field 'ctvPositionDesc'",
        CharTextFieldHorizontal.class);
    manLeaveAppFragment.ctvLeaveType = Utils.findRequiredViewAsType(view, R.id.ctv_leave_type, "field 'ctvLeaveType'",
        CharTextFieldHorizontal.class);
    manLeaveAppFragment.ctvLeaveDays = Utils.findRequiredViewAsType(view, R.id.ctv_leave_days, "field 'ctvLeaveDays'",
        CharTextFieldHorizontal.class);
    manLeaveAppFragment.hfLeaveReason = Utils.findRequiredViewAsType(view, R.id.hf_leave_reason, "field 'hfLeaveReason'",
        HtmlField.class);
    manLeaveAppFragment.rvLeave = Utils.findRequiredViewAsType(view, R.id.rv_leave, "field 'rvLeave'",
        RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
