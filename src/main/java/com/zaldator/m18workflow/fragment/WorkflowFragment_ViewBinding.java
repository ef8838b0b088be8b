/*
 * Fills each of the four view fields of a WorkflowFragment by looking up its id in the given root
 * view. The field name string is used only in the error raised when an id is missing or its view
 * has a different type, so the layout must contain all four ids.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.m18workflow.R;

public class WorkflowFragment_ViewBinding implements Unbinder {
  @UiThread
  public WorkflowFragment_ViewBinding(WorkflowFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tl_menu, "field 'tabMenu'", TabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
  }

    @Override
    public void unbind() {
    }
}
