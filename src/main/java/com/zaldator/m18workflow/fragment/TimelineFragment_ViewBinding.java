package com.zaldator.m18workflow.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zaldator.m18mobile.ViewBinder;
import com.zaldator.m18workflow.R;

public class TimelineFragment_ViewBinding implements Unbinder {
  @UiThread
  public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
    target.srlRefresh = ViewBinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvLog = ViewBinder.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
  }
}
