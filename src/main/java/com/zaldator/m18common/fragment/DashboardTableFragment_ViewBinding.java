/*
 * Binds DashboardTableFragment's refresh layout and table list from a layout root by id. A missing
 * or mistyped view stops binding with an error naming that field.
 */
package com.zaldator.m18common.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

public class DashboardTableFragment_ViewBinding implements Unbinder {
  @UiThread
  public DashboardTableFragment_ViewBinding(DashboardTableFragment target, View source) {
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvTable = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rvTable'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
