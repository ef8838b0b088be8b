/*
 * Binds DashboardPictureFragment's back button and image view from a layout root by id, and stops
 * with an error naming the field if either view is missing or of the wrong type.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

public class DashboardPictureFragment_ViewBinding implements Unbinder {
  @UiThread
  public DashboardPictureFragment_ViewBinding(DashboardPictureFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
