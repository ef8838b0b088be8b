package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18common.R;
import com.zaldator.m18mobile.ViewBinder;

public class DashboardPictureFragment_ViewBinding implements Unbinder {
  @UiThread
  public DashboardPictureFragment_ViewBinding(DashboardPictureFragment target, View source) {
    // Both image views are required in the layout.
    target.ivBack = ViewBinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.picture = ViewBinder.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
