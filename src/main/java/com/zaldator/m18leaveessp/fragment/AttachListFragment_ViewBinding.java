/*
 * Binds AttachListFragment's four view fields by looking up each id in the root view passed to the
 * constructor. It assigns each result directly to the fragment's public field.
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

public class AttachListFragment_ViewBinding implements Unbinder {
  @UiThread
  public AttachListFragment_ViewBinding(AttachListFragment target, View source) {
    // findRequiredViewAsType fails when the id is absent or of another type, naming the field in
    // the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
  }

  /**
   * Empty, so the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
