package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zaldator.m18common.R;
import com.zaldator.m18common.view.WebView;
import com.zaldator.m18mobile.ib;

public class DashboardChartFragment_ViewBinding implements Unbinder {

  @UiThread
  public DashboardChartFragment_ViewBinding(DashboardChartFragment target, View source) {
    target.srlRefresh = ib.c(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.wvChart = ib.c(source, R.id.wv_chart, "field 'wvChart'", WebView.class);
    target.tipEmpty = ib.c(source, R.id.tip_empty, "field 'tipEmpty'", LinearLayout.class);
    target.tvEmpty = ib.c(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvError = ib.c(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tipError = ib.c(source, R.id.tip_error, "field 'tipError'", LinearLayout.class);
    target.rootEmpty = ib.c(source, R.id.root_empty, "field 'rootEmpty'", RelativeLayout.class);
  }

  /**
   * Nothing is cleared on unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
