/*
 * Assigns the balance list fragment's five view fields from the inflated layout, looking each one
 * up by its R.id and casting it to the field's type.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18leaveessp.R;

/**
 * Assigns every view field that initView dereferences. A view field added to the fragment needs a
 * line here, or it stays null.
 */
public class ManLeaveBalanceListFragment_ViewBinding implements Unbinder {

  @UiThread
  public ManLeaveBalanceListFragment_ViewBinding(ManLeaveBalanceListFragment target, View source) {
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeaderInfo = Utils.findRequiredViewAsType(source, R.id.tv_header_info, "field 'tvHeaderInfo'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'",
        SwipeRefreshLayout.class);
    target.rvBalanceList = Utils.findRequiredViewAsType(source, R.id.rv_balance_list, "field 'rvBalanceList'",
        RecyclerView.class);
  }

  /**
   * Does nothing, so the fragment's fields still hold their views after unbinding.
   */
  @Override
  public void unbind() {

  }
}
