package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.ViewLookup;

public class LeaveAppFooterFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread after inflation. initViews dereferences every field assigned here,
   * so binding has to come first.
   */
  @UiThread
  public LeaveAppFooterFragment_ViewBinding(LeaveAppFooterFragment target, View source) {
    target.ivBack = ViewLookup.findViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewLookup.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lkLeaveType = ViewLookup.findViewAsType(source, R.id.lk_leave_type, "field 'lkLeaveType'", LookupFieldHorizontal.class);
    target.dpFilingDate = ViewLookup.findViewAsType(source, R.id.dp_filing_date, "field 'dpFilingDate'", TimeFieldHorizontal.class);
    target.lcbPeriod = ViewLookup.findViewAsType(source, R.id.lcb_period, "field 'lcbPeriod'", ComboFieldHorizontal.class);
    target.dpStartDate = ViewLookup.findViewAsType(source, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
    target.dpEndDate = ViewLookup.findViewAsType(source, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    target.dpStartTime = ViewLookup.findViewAsType(source, R.id.dp_start_time, "field 'dpStartTime'", TimeFieldHorizontal.class);
    target.dpEndTime = ViewLookup.findViewAsType(source, R.id.dp_end_time, "field 'dpEndTime'", TimeFieldHorizontal.class);
    target.lkDays = ViewLookup.findViewAsType(source, R.id.lk_days, "field 'lkDays'", LookupFieldHorizontal.class);
    target.lkGrant = ViewLookup.findViewAsType(source, R.id.lk_grant, "field 'lkGrant'", LookupFieldHorizontal.class);
    target.btnConfirm = ViewLookup.findViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

}
