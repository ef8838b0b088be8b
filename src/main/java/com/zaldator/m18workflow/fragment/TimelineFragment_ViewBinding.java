/*
 * Finds TimelineFragment's swipe-refresh layout and log list by id in the inflated view and
 * assigns them to its fields, throwing through ButterKnife's Utils if either is missing or of
 * another type; unbind releases nothing.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18workflow.R;

public class TimelineFragment_ViewBinding implements Unbinder {
  @UiThread
  public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
