package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18leaveessp.R$id;
import com.zaldator.m18mobile.ib;

/**
 * Assigns the header views and all ten summary fields that initViews and bindFooter write to. A
 * field missing here stays null and fails on first use.
 */
public class ManLeaveCancelFooterFragment_ViewBinding implements Unbinder {

  @UiThread
  public ManLeaveCancelFooterFragment_ViewBinding(ManLeaveCancelFooterFragment target, View source) {
    target.ivBack = ib.c(source, R$id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ib.c(source, R$id.tv_title, "field 'tvTitle'", TextView.class);
    target.ltvLeaveType = ib.c(source, R$id.ltv_leave_type, "field 'ltvLeaveType'",
        CharTextFieldHorizontal.class);
    target.ltvFillingDate = ib.c(source, R$id.ltv_filling_date, "field 'ltvFillingDate'",
        CharTextFieldHorizontal.class);
    target.ltvLeavePeriod = ib.c(source, R$id.ltv_leave_period, "field 'ltvLeavePeriod'",
        CharTextFieldHorizontal.class);
    target.ltvDateFrom = ib.c(source, R$id.ltv_date_from, "field 'ltvDateFrom'",
        CharTextFieldHorizontal.class);
    target.ltvStartTime = ib.c(source, R$id.ltv_start_time, "field 'ltvStartTime'",
        CharTextFieldHorizontal.class);
    target.ltvDateTo = ib.c(source, R$id.ltv_date_to, "field 'ltvDateTo'",
        CharTextFieldHorizontal.class);
    target.ltvEndTime = ib.c(source, R$id.ltv_end_time, "field 'ltvEndTime'",
        CharTextFieldHorizontal.class);
    target.ltvLeaveDays = ib.c(source, R$id.ltv_leave_days, "field 'ltvLeaveDays'",
        CharTextFieldHorizontal.class);
    target.ltvSpecifiedDate = ib.c(source, R$id.ltv_specified_date, "field 'ltvSpecifiedDate'",
        CharTextFieldHorizontal.class);
    target.hfCancelReason = ib.c(source, R$id.hf_cancel_reason, "field 'hfCancelReason'",
        HtmlField.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {

  }
}
