/*
 * Binds each layout view of DashboardChartFragment, including the app's own WebView subclass, to
 * its matching public field.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;
import com.zaldator.m18common.view.WebView;

public class DashboardChartFragment_ViewBinding implements Unbinder {

  /**
   * Each of the seven lookups throws if its id is missing under source or the view is not of the
   * stated class. wv_chart must be the app's WebView class, not a plain android.webkit.WebView.
   */
  @UiThread
  public DashboardChartFragment_ViewBinding(DashboardChartFragment target, View source) {
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.wvChart = Utils.findRequiredViewAsType(source, R.id.wv_chart, "field 'wvChart'", WebView.class);
    target.tipEmpty = Utils.findRequiredViewAsType(source, R.id.tip_empty, "field 'tipEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tipError = Utils.findRequiredViewAsType(source, R.id.tip_error, "field 'tipError'", LinearLayout.class);
    target.rootEmpty = Utils.findRequiredViewAsType(source, R.id.root_empty, "field 'rootEmpty'", RelativeLayout.class);
  }

  /**
   * unbind clears nothing, so the fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
