/*
 * Binds each view field of ManLeaveCancelFragment to its view in the inflated layout by id, in one
 * constructor that must run on the UI thread. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws when the id is missing or the view has another type, and
 * names the field in the message. A layout change that drops or retypes one of these views
 * therefore fails here, before the fragment's initView runs.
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
import com.zaldator.m18leaveessp.R;

public class ManLeaveCancelFragment_ViewBinding implements Unbinder {
  @UiThread
  public ManLeaveCancelFragment_ViewBinding(ManLeaveCancelFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    target.ctvLeaveCancelNo = Utils.findRequiredViewAsType(source, R.id.ctv_leave_cancel_no, "field 'ctvLeaveCancelNo'", CharTextFieldHorizontal.class);
    target.ctvEmpName = Utils.findRequiredViewAsType(source, R.id.ctv_emp_name, "field 'ctvEmpName'", CharTextFieldHorizontal.class);
    target.ctvDeptDesc = Utils.findRequiredViewAsType(source, R.id.ctv_dept_desc, "field 'ctvDeptDesc'", CharTextFieldHorizontal.class);
    target.ctvPositionDesc = Utils.findRequiredViewAsType(source, R.id.ctv_position_desc, "field 'ctvPositionDesc'", CharTextFieldHorizontal.class);
    target.ctvLeaveType = Utils.findRequiredViewAsType(source, R.id.ctv_leave_type, "field 'ctvLeaveType'", CharTextFieldHorizontal.class);
    target.ctvCancelDays = Utils.findRequiredViewAsType(source, R.id.ctv_cancel_days, "field 'ctvCancelDays'", CharTextFieldHorizontal.class);
    // rvLeave must be a RecyclerView, since initView sets a layout manager on it and binds the
    // footer adapter to it.
    target.rvLeave = Utils.findRequiredViewAsType(source, R.id.rv_leave, "field 'rvLeave'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
