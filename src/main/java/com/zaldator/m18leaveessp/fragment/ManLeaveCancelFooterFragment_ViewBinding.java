/*
 * Wires the cancel footer fragment's fields to views in the inflated layout by R.id, casting each
 * to its widget class. The fields are nine CharTextFieldHorizontal fields, one HtmlField and the
 * two header views.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18leaveessp.R;

/**
 * Assigns the header views and all ten summary fields that initView and bindFooter write to. A
 * field missing here stays null and fails on first use.
 */
public class ManLeaveCancelFooterFragment_ViewBinding implements Unbinder {

  /**
   * Must run before initView, which sets rights on these fields and then calls bindFooter.
   * findRequiredViewAsType throws when an id is absent from the layout or names a view of another
   * class, and the quoted string names the field in that error.
   */
  @UiThread
  public ManLeaveCancelFooterFragment_ViewBinding(ManLeaveCancelFooterFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ltvLeaveType = Utils.findRequiredViewAsType(source, R.id.ltv_leave_type, "field 'ltvLeaveType'",
        CharTextFieldHorizontal.class);
    target.ltvFillingDate = Utils.findRequiredViewAsType(source, R.id.ltv_filling_date, "field 'ltvFillingDate'",
        CharTextFieldHorizontal.class);
    target.ltvLeavePeriod = Utils.findRequiredViewAsType(source, R.id.ltv_leave_period, "field 'ltvLeavePeriod'",
        CharTextFieldHorizontal.class);
    target.ltvDateFrom = Utils.findRequiredViewAsType(source, R.id.ltv_date_from, "field 'ltvDateFrom'",
        CharTextFieldHorizontal.class);
    target.ltvStartTime = Utils.findRequiredViewAsType(source, R.id.ltv_start_time, "field 'ltvStartTime'",
        CharTextFieldHorizontal.class);
    target.ltvDateTo = Utils.findRequiredViewAsType(source, R.id.ltv_date_to, "field 'ltvDateTo'",
        CharTextFieldHorizontal.class);
    target.ltvEndTime = Utils.findRequiredViewAsType(source, R.id.ltv_end_time, "field 'ltvEndTime'",
        CharTextFieldHorizontal.class);
    target.ltvLeaveDays = Utils.findRequiredViewAsType(source, R.id.ltv_leave_days, "field 'ltvLeaveDays'",
        CharTextFieldHorizontal.class);
    target.ltvSpecifiedDate = Utils.findRequiredViewAsType(source, R.id.ltv_specified_date, "field 'ltvSpecifiedDate'",
        CharTextFieldHorizontal.class);
    // The cancel reason is the only HtmlField, so binding it as a CharTextFieldHorizontal would
    // fail the type check.
    target.hfCancelReason = Utils.findRequiredViewAsType(source, R.id.hf_cancel_reason, "field 'hfCancelReason'",
        HtmlField.class);
  }

  /**
   * Empty, so the fragment's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {

  }
}
