/*
 * Fills the seven view fields of LeaveDateDetailFragment from an inflated layout, looking each one
 * up by id and casting it to the field's type. Butter Knife's findRequiredViewAsType throws if a
 * view is absent or of another type, and names the field in the message.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18leaveessp.R;

public class LeaveDateDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public LeaveDateDetailFragment_ViewBinding(LeaveDateDetailFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.vpLeaveInfo = Utils.findRequiredViewAsType(source, R.id.vp_leave_info, "field 'vpLeaveInfo'", ViewPager.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
  }

  /**
   * Releases nothing: the target keeps its view references after this call.
   */
  @Override
  public void unbind() {
  }
}
