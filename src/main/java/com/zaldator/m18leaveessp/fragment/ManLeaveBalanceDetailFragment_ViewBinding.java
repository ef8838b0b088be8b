/*
 * Fills the fourteen view fields of ManLeaveBalanceDetailFragment from its inflated layout, each
 * found by resource id and cast to its declared type. The constructor has to run on the UI thread
 * before the fragment's initView, because initView dereferences every one of these fields. A
 * missing id, or a widget of another type, makes findRequiredViewAsType throw with the quoted
 * field name in its message.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18leaveessp.R;

public class ManLeaveBalanceDetailFragment_ViewBinding implements Unbinder {

  /**
   * After back and title, the other twelve fields come in label/value pairs in row order: entitle
   * type, leave ent, apv days, app days, bal apv days, bal app days.
   */
  @UiThread
  public ManLeaveBalanceDetailFragment_ViewBinding(ManLeaveBalanceDetailFragment manLeaveBalanceDetailFragment, View view) {
    manLeaveBalanceDetailFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'",
        ImageView.class);
    manLeaveBalanceDetailFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
    // Each label is bound separately from its value, so initView can retitle a row without
    // touching its value.
    manLeaveBalanceDetailFragment.labelEntitleType = Utils.findRequiredViewAsType(view, R.id.label_entitle_type, "field 'labelEntitleType'",
        TextView.class);
    manLeaveBalanceDetailFragment.tvEntitleType = Utils.findRequiredViewAsType(view, R.id.tv_entitle_type, "field 'tvEntitleType'",
        TextView.class);
    manLeaveBalanceDetailFragment.labelLeaveEnt = Utils.findRequiredViewAsType(view, R.id.label_leave_ent, "field 'labelLeaveEnt'",
        TextView.class);
    manLeaveBalanceDetailFragment.tvLeaveEnt = Utils.findRequiredViewAsType(view, R.id.tv_leave_ent, "field 'tvLeaveEnt'",
        TextView.class);
    manLeaveBalanceDetailFragment.labelApvDays = Utils.findRequiredViewAsType(view, R.id.label_apv_days, "field 'labelApvDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.tvApvDays = Utils.findRequiredViewAsType(view, R.id.tv_apv_days, "field 'tvApvDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.labelAppDays = Utils.findRequiredViewAsType(view, R.id.label_app_days, "field 'labelAppDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.tvAppDays = Utils.findRequiredViewAsType(view, R.id.tv_app_days, "field 'tvAppDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.labelBalApvDays = Utils.findRequiredViewAsType(view, R.id.label_bal_apv_days, "field 'labelBalApvDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.tvBalApvDays = Utils.findRequiredViewAsType(view, R.id.tv_bal_apv_days, "field 'tvBalApvDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.labelBalAppDays = Utils.findRequiredViewAsType(view, R.id.label_bal_app_days, "field 'labelBalAppDays'",
        TextView.class);
    manLeaveBalanceDetailFragment.tvBalAppDays = Utils.findRequiredViewAsType(view, R.id.tv_bal_app_days, "field 'tvBalAppDays'",
        TextView.class);
  }

    @Override
    public void unbind() {
    }
}
