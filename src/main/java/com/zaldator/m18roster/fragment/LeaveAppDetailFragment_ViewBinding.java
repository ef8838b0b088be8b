/*
 * Fills each view field of the leave detail fragment from an inflated layout. The constructor
 * looks up every view by resource id in source, checks its type and writes it straight into the
 * target's public field. ButterKnife's findRequiredViewAsType throws IllegalStateException when a
 * view is missing and uses the quoted field description in its message. Because of that, the
 * layout must contain all fourteen ids, or binding fails at once instead of leaving a field null.
 * The ids here come from R, while the fragment's annotations name R2, and the two must refer to
 * the same views.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18roster.R;

public class LeaveAppDetailFragment_ViewBinding implements Unbinder {
    /**
     * The constructor must run on the UI thread after the layout has been inflated. It binds every
     * field in one pass, and no field is optional.
     */
    @UiThread
    public LeaveAppDetailFragment_ViewBinding(LeaveAppDetailFragment target, View source) {
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
        target.ctvLeaveCode = Utils.findRequiredViewAsType(source, R.id.ctv_leave_code, "field 'ctvLeaveCode'", CharTextFieldHorizontal.class);
        target.ctvDateFrom = Utils.findRequiredViewAsType(source, R.id.ctv_date_from, "field 'ctvDateFrom'", CharTextFieldHorizontal.class);
        target.ctvDateTo = Utils.findRequiredViewAsType(source, R.id.ctv_date_to, "field 'ctvDateTo'", CharTextFieldHorizontal.class);
        target.ctvTtlDays = Utils.findRequiredViewAsType(source, R.id.ctv_ttl_days, "field 'ctvTtlDays'", CharTextFieldHorizontal.class);
        target.ctvApvStatus = Utils.findRequiredViewAsType(source, R.id.ctv_apv_status, "field 'ctvApvStatus'", CharTextFieldHorizontal.class);
        target.ctvPeriod = Utils.findRequiredViewAsType(source, R.id.ctv_period, "field 'ctvPeriod'", CharTextFieldHorizontal.class);
        target.ctvLeaveType = Utils.findRequiredViewAsType(source, R.id.ctv_leave_type, "field 'ctvLeaveType'", CharTextFieldHorizontal.class);
        target.ctvFilingDate = Utils.findRequiredViewAsType(source, R.id.ctv_filing_date, "field 'ctvFilingDate'", CharTextFieldHorizontal.class);
        target.ctvStartDate = Utils.findRequiredViewAsType(source, R.id.ctv_start_date, "field 'ctvStartDate'", CharTextFieldHorizontal.class);
        target.ctvEndDate = Utils.findRequiredViewAsType(source, R.id.ctv_end_date, "field 'ctvEndDate'", CharTextFieldHorizontal.class);
        target.ctvStartTime = Utils.findRequiredViewAsType(source, R.id.ctv_start_time, "field 'ctvStartTime'", CharTextFieldHorizontal.class);
        target.ctvEndTime = Utils.findRequiredViewAsType(source, R.id.ctv_end_time, "field 'ctvEndTime'", CharTextFieldHorizontal.class);
        target.ctvDay = Utils.findRequiredViewAsType(source, R.id.ctv_day, "field 'ctvDay'", CharTextFieldHorizontal.class);
    }

    /**
     * The method body is empty, so unbinding leaves the target's fields pointing at the old views.
     */
    @Override
    public void unbind() {

    }
}
