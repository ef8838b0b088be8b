package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns each bound field of LeaveDateDetailFragment from the inflated view, one lookup per id.
 * Every lookup is marked required, so the layout has to contain all seven views.
 */
public class LeaveDateDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public LeaveDateDetailFragment_ViewBinding(LeaveDateDetailFragment target, View source) {
    target.ivBack = ViewBinder.findRequiredView(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewBinder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = ViewBinder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvOrderType = ViewBinder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivRight = ViewBinder.findRequiredView(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.vpLeaveInfo = ViewBinder.findRequiredView(source, R.id.vp_leave_info, "field 'vpLeaveInfo'", ViewPager.class);
    target.ivSave = ViewBinder.findRequiredView(source, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
  }

  /**
   * Nothing is cleared here. The fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
