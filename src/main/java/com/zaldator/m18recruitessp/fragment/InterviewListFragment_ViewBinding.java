/*
 * Connects InterviewListFragment to its inflated layout. It finds the back icon, title,
 * SwipeRefreshLayout and RecyclerView by id in source and assigns each to the matching public
 * field after checking its class. findRequiredViewAsType throws when an id is missing or the class
 * differs, so the layout must contain all four.
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18recruitessp.R;

public class InterviewListFragment_ViewBinding implements Unbinder {

  @UiThread
  public InterviewListFragment_ViewBinding(InterviewListFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvInterview = Utils.findRequiredViewAsType(source, R.id.rv_interview, "field 'rvInterview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
