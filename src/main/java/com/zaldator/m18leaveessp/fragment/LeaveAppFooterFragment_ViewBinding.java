/*
 * Fills every view field of LeaveAppFooterFragment from the inflated footer layout. The
 * constructor resolves twelve ids in the given root and assigns each view straight to the target's
 * public fields. The binder keeps no state, so unbind has nothing to undo.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class LeaveAppFooterFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread after inflation. initView dereferences every field assigned here,
   * so binding has to come first.
   */
  @UiThread
  public LeaveAppFooterFragment_ViewBinding(LeaveAppFooterFragment target, View source) {
    // findRequiredViewAsType throws when an id is missing or the view has another class, and the
    // quoted field name appears in that error. The layout and this list must therefore change
    // together.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lkLeaveType = Utils.findRequiredViewAsType(source, R.id.lk_leave_type, "field 'lkLeaveType'", LookupFieldHorizontal.class);
    // All five date and time pickers share TimeFieldHorizontal; initView later switches the two
    // time fields to hour-and-minute mode.
    target.dpFilingDate = Utils.findRequiredViewAsType(source, R.id.dp_filing_date, "field 'dpFilingDate'", TimeFieldHorizontal.class);
    target.lcbPeriod = Utils.findRequiredViewAsType(source, R.id.lcb_period, "field 'lcbPeriod'", ComboFieldHorizontal.class);
    target.dpStartDate = Utils.findRequiredViewAsType(source, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
    target.dpEndDate = Utils.findRequiredViewAsType(source, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    target.dpStartTime = Utils.findRequiredViewAsType(source, R.id.dp_start_time, "field 'dpStartTime'", TimeFieldHorizontal.class);
    target.dpEndTime = Utils.findRequiredViewAsType(source, R.id.dp_end_time, "field 'dpEndTime'", TimeFieldHorizontal.class);
    target.lkDays = Utils.findRequiredViewAsType(source, R.id.lk_days, "field 'lkDays'", LookupFieldHorizontal.class);
    target.lkGrant = Utils.findRequiredViewAsType(source, R.id.lk_grant, "field 'lkGrant'", LookupFieldHorizontal.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

    /**
     * The binder holds no references, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
