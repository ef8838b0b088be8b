/*
 * Shows one dashboard chart in a WebView, with swipe-to-refresh and an empty or error tip laid
 * over it. presenter.loadChart fetches the chart option. onChartOptionLoaded stores it in
 * ChartDataBridge, exposes the bridge to page scripts as Android, and posts loading of a local
 * asset page that can read the option back through loadChartData. The spinner stops when the page
 * reports full progress, or at once on an empty or error result. The presenter is injected through
 * setPresenter and fed by applyWidget and the dashboard data event.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.model.DashboardData;
import com.zaldator.m18common.view.WebView;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.DashboardChartPresenter;
import com.zaldator.m18mobile.DashboardChartView;
import com.zaldator.m18mobile.DashboardDataEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardChartFragment extends BaseFragment implements
    DashboardChartView {

  @BindView(R2.id.srl_refresh)
  public SwipeRefreshLayout srlRefresh;
  @BindView(R2.id.wv_chart)
  public WebView wvChart;
  @BindView(R2.id.tip_empty)
  public LinearLayout tipEmpty;
  @BindView(R2.id.tv_empty)
  public TextView tvEmpty;
  @BindView(R2.id.tv_error)
  public TextView tvError;
  @BindView(R2.id.tip_error)
  public LinearLayout tipError;
  @BindView(R2.id.root_empty)
  public RelativeLayout rootEmpty;

  public DashboardChartPresenter presenter;

  /**
   * One bridge per fragment; each new option overwrites chartData, and the page gets whatever is
   * current when it calls loadChartData.
   */
  public ChartDataBridge chartBridge = new ChartDataBridge();

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dashboard_chart;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void initView() {
    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::onRefresh);

    WebSettings webSettings = wvChart.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    wvChart.setWebChromeClient(new ProgressChromeClient());
    wvChart.setWebViewClient(new SslWebViewClient());

    rootEmpty.setOnClickListener(this::onEmptyClick);

    if (presenter != null) {
      loadData();
    }
  }

  public void loadData() {
    // Ignored while a refresh is running, so another tap on the empty tip does not start a second
    // request.
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
      hideEmptyTip();
      presenter.loadChart();
    }
  }

  @SuppressLint("AddJavascriptInterface")
  @Override
  public void onChartOptionLoaded(String option) {
    if (TextUtils.isEmpty(option)) {
      showEmptyMessage(getString(R.string.m18base_message_empty));
    } else {
      chartBridge.chartData = option;
      // The bridge is added before the page loads because a JavaScript interface becomes visible
      // to scripts only on the next page load. Adding it again under the same name replaces the
      // earlier object.
      wvChart.addJavascriptInterface(chartBridge, "Android");
      srlRefresh.post(this::loadChartPage);
    }
  }

  @Override
  public void showEmptyMessage(String msg) {
    srlRefresh.setRefreshing(false);
    showEmpty(msg);
  }

  @Override
  public void onLoadError(String msg) {
    srlRefresh.setRefreshing(false);
    showError(msg);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDashboardDataEvent(DashboardDataEvent event) {
    // Only the presenter's data is replaced; the chart is not reloaded until applyWidget, a swipe
    // or a tap calls loadChart. The handler runs on the main thread, in order with the view
    // callbacks.
    presenter.setDashboardData(event.getData());
  }

  public void applyWidget(DashboardData.WidgetsBean widget) {
    presenter.setWidget(widget);
    // Posted so the reload runs after the current message. refreshData loads even if a refresh is
    // already showing, unlike loadData.
    srlRefresh.post(this::refreshData);
  }

  public void setPresenter(DashboardChartPresenter presenter) {
    this.presenter = presenter;
  }

  private void onEmptyClick(View view) {
    loadData();
  }

  private void onRefresh() {
    // The swipe gesture has already shown the spinner, so only the tip is hidden before loading.
    hideEmptyTip();
    presenter.loadChart();
  }

  private void refreshData() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
    }
    hideEmptyTip();
    presenter.loadChart();
  }

  private void loadChartPage() {
    wvChart.loadUrl("file:///android_asset/echarts/m18ebi.html");
  }

  public final void hideEmptyTip() {
    rootEmpty.setVisibility(View.GONE);
  }

  public final void showEmpty(String message) {
    // rootEmpty covers the chart area, and showEmpty and showError keep exactly one of its two
    // tips visible.
    rootEmpty.setVisibility(View.VISIBLE);
    tipEmpty.setVisibility(View.VISIBLE);
    tipError.setVisibility(View.GONE);
    tvEmpty.setText(message);
  }

  public final void showError(String message) {
    rootEmpty.setVisibility(View.VISIBLE);
    tipEmpty.setVisibility(View.GONE);
    tipError.setVisibility(View.VISIBLE);
    tvError.setText(message);
  }

  public class SslWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView,
        WebResourceRequest request) {
      // Returning false lets the WebView load each navigation itself instead of handing it to
      // another app.
      return false;
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView webView,
        SslErrorHandler sslErrorHandler, SslError sslError) {
      // Let the user decide whether to continue despite the invalid certificate
      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder();
      // proceed and cancel are called only from the dialog buttons, so the load waits until the
      // user picks one.
      dialogBuilder.setMessage(R.string.m18common_message_ssl_cert_invalid);
      dialogBuilder.setPositiveButton(R.string.m18base_btn_allow_access, dialog ->
          sslErrorHandler.proceed());
      dialogBuilder.setNegativeButton(R.string.m18base_btn_block_access, dialog ->
          sslErrorHandler.cancel());

      dialogBuilder.create(context).show();
    }
  }

  public class ProgressChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(android.webkit.WebView webView, int progress) {
      super.onProgressChanged(webView, progress);
      // Full progress is the only signal that stops the spinner after a non-empty option, because
      // onChartOptionLoaded leaves it running.
      if (progress == 100) {
        srlRefresh.setRefreshing(false);
      }
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView webView, String title) {
      super.onReceivedTitle(webView, title);
    }
  }

  /** Hands the chart option to the page's JavaScript. */
  public class ChartDataBridge {

    public String chartData = null;

    /**
     * The annotation makes the method callable from page scripts; it returns null until an option
     * has been stored.
     */
    @JavascriptInterface
    public String loadChartData() {
      return chartData;
    }
  }
}
