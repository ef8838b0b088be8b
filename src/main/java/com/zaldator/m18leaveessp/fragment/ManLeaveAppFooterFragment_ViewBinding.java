/*
 * Sets the eleven view fields of ManLeaveAppFooterFragment from an inflated layout: the back
 * arrow, the title and nine read-only value fields. The fragment's initView uses all of them
 * without null checks, so this constructor has to run first.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class ManLeaveAppFooterFragment_ViewBinding implements Unbinder {

    @UiThread
    public ManLeaveAppFooterFragment_ViewBinding(ManLeaveAppFooterFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ltvLeaveType = Utils.findRequiredViewAsType(source, R.id.ltv_leave_type, "field 'ltvLeaveType'", CharTextFieldHorizontal.class);
        // The layout id, the field name and the description string go together, so renaming one
        // means changing all three.
        target.ltvFillingDate = Utils.findRequiredViewAsType(source, R.id.ltv_filling_date, "field 'ltvFillingDate'", CharTextFieldHorizontal.class);
        target.ltvLeavePeriod = Utils.findRequiredViewAsType(source, R.id.ltv_leave_period, "field 'ltvLeavePeriod'", CharTextFieldHorizontal.class);
        target.ltvDateFrom = Utils.findRequiredViewAsType(source, R.id.ltv_date_from, "field 'ltvDateFrom'", CharTextFieldHorizontal.class);
        target.ltvStartTime = Utils.findRequiredViewAsType(source, R.id.ltv_start_time, "field 'ltvStartTime'", CharTextFieldHorizontal.class);
        target.ltvDateTo = Utils.findRequiredViewAsType(source, R.id.ltv_date_to, "field 'ltvDateTo'", CharTextFieldHorizontal.class);
        target.ltvEndTime = Utils.findRequiredViewAsType(source, R.id.ltv_end_time, "field 'ltvEndTime'", CharTextFieldHorizontal.class);
        target.ltvLeaveDays = Utils.findRequiredViewAsType(source, R.id.ltv_leave_days, "field 'ltvLeaveDays'", CharTextFieldHorizontal.class);
        target.ltvSpecifiedDate = Utils.findRequiredViewAsType(source, R.id.ltv_specified_date, "field 'ltvSpecifiedDate'", CharTextFieldHorizontal.class);
    }

    @Override
    public void unbind() {
        // Bound views are not cleared here.
    }
}
