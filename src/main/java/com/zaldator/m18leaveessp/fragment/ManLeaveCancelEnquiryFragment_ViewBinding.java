/*
 * Wires the cancel enquiry fragment's fields to views in the inflated layout. Each line finds a
 * view by its R.id and casts it to the widget class the fragment declares, so the layout must hold
 * a view of that class under each id.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;

/**
 * Assigns the header views and the eight form widgets that initView and refresh use. Any
 * field left out here stays null and fails on first use.
 */
public class ManLeaveCancelEnquiryFragment_ViewBinding implements Unbinder {

  /**
   * Must run before initView, which sets listeners on all of these views. Each lookup is
   * independent, so the order of the lines does not matter.
   */
  @UiThread
  public ManLeaveCancelEnquiryFragment_ViewBinding(ManLeaveCancelEnquiryFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lookupLeaveType = Utils.findRequiredViewAsType(source, R.id.lookup_leave_type, "field 'lookupLeaveType'",
        LookupFieldHorizontal.class);
    target.lookupEntitleType = Utils.findRequiredViewAsType(source, R.id.lookup_entitle_type, "field 'lookupEntitleType'",
        LookupFieldHorizontal.class);
    target.dpStartDate = Utils.findRequiredViewAsType(source, R.id.dp_start_date, "field 'dpStartDate'",
        TimeFieldHorizontal.class);
    target.dpEndDate = Utils.findRequiredViewAsType(source, R.id.dp_end_date, "field 'dpEndDate'",
        TimeFieldHorizontal.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'etDepartment'",
        CharEditorFieldHorizontal.class);
    target.etEmployeeName = Utils.findRequiredViewAsType(source, R.id.et_employee_name, "field 'etEmployeeName'",
        CharEditorFieldHorizontal.class);
    // The status selector is bound as a ComboFieldHorizontal, the type whose setSelection refresh
    // calls with a status code.
    target.isvStatus = Utils.findRequiredViewAsType(source, R.id.isv_status, "field 'isvStatus'", ComboFieldHorizontal.class);
    // A missing or mistyped view makes findRequiredViewAsType throw, and the quoted string names
    // the field in that error.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  /**
   * Empty, so the fragment's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {

  }
}
