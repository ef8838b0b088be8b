/*
 * Binds DashboardDetailFragment's toolbar, containers and tab buttons to the views in a layout
 * root. The constructor assigns each field from source by id, and a missing view or one of the
 * wrong type stops binding with an error naming that field.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

public class DashboardDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public DashboardDetailFragment_ViewBinding(DashboardDetailFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivActionChart = Utils.findRequiredViewAsType(source, R.id.iv_action_chart, "field 'ivActionChart'", ImageView.class);
    target.ivActionTable = Utils.findRequiredViewAsType(source, R.id.iv_action_table, "field 'ivActionTable'", ImageView.class);
    target.flChart = Utils.findRequiredViewAsType(source, R.id.fl_chart, "field 'flChart'", FrameLayout.class);
    target.flTable = Utils.findRequiredViewAsType(source, R.id.fl_table, "field 'flTable'", FrameLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.btnChart = Utils.findRequiredViewAsType(source, R.id.btn_chart, "field 'btnChart'", Button.class);
    target.btnTable = Utils.findRequiredViewAsType(source, R.id.btn_table, "field 'btnTable'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
