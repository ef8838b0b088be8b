/*
 * Butter Knife view binding for the leave-balance list screen. The constructor finds each required
 * view by id in the root view and assigns it, cast to its type, to the matching public field of
 * the fragment. Any id that is missing or has another view type makes binding throw.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18leaveessp.R;

public class EmpLeaveBalanceListFragment_ViewBinding implements Unbinder {
  @UiThread
  public EmpLeaveBalanceListFragment_ViewBinding(EmpLeaveBalanceListFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAsAtDate = Utils.findRequiredViewAsType(source, R.id.tv_as_at_date, "field 'tvAsAtDate'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rlvBalanceList = Utils.findRequiredViewAsType(source, R.id.rlv_balance_list, "field 'rlvBalanceList'", RecyclerView.class);
    target.leaveDescription = Utils.findRequiredViewAsType(source, R.id.leave_description, "field 'leaveDescription'", TextView.class);
  }

  /**
   * Empty, so the fragment's view fields are not reset when the binding is released.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
