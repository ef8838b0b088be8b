/*
 * Shows one dashboard's detail screen, with a chart container and a table container whose tab
 * methods keep one visible and the other gone. The presenter, set through setPresenter, supplies
 * the title, the DashboardData and the widget list. When it reports a successful load to
 * onLoadResult, a chart fragment and a table fragment are built, each with its own presenter over
 * the same DashboardData, and the chart tab is shown. The toolbar icons open bottom sheets: a
 * widget picker that feeds the chosen widget to the chart fragment, and a PDF/Excel export sheet
 * that picks an export variant from an app version check. A DashboardDataEvent replaces the
 * presenter's data on the main thread.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldator.m18base.model.M18App;
import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.adapter.DashboardChartAdapter;
import com.zaldator.m18common.model.DashboardData;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.DashboardChartPresenter;
import com.zaldator.m18mobile.DashboardDataEvent;
import com.zaldator.m18mobile.DashboardDetailContract;
import com.zaldator.m18mobile.DashboardDetailView;
import com.zaldator.m18mobile.DashboardTablePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardDetailFragment extends BaseMvpFragment implements DashboardDetailView {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;

  @BindView(R2.id.tv_title)
  public TextView tvTitle;

  @BindView(R2.id.iv_action_chart)
  public ImageView ivActionChart;

  @BindView(R2.id.iv_action_table)
  public ImageView ivActionTable;

  @BindView(R2.id.fl_chart)
  public FrameLayout flChart;

  @BindView(R2.id.fl_table)
  public FrameLayout flTable;

  @BindView(R2.id.ll_tab)
  public LinearLayout llTab;

  @BindView(R2.id.btn_chart)
  public Button btnChart;

  @BindView(R2.id.btn_table)
  public Button btnTable;

  /**
   * Must be set through setPresenter before initView runs, because initView reads the title from
   * it.
   */
  public DashboardDetailContract presenter;
  /**
   * Assigned in initChildFragments, and replaced with new instances on each successful load;
   * onChartItemSelected calls applyWidget on this one.
   */
  public DashboardChartFragment chartFragment;
  public DashboardTableFragment tableFragment;

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dashboard_detail;
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);

    tvTitle.setText(presenter.getTitle());
    // The chart icon is visible only on the chart tab and the table icon only on the table tab, so
    // each tab shows a different action.
    ivActionChart.setOnClickListener(this::onChartActionClick);
    // On the table tab this icon opens the PDF/Excel export sheet, not another tab switch.
    ivActionTable.setOnClickListener(this::onShareActionClick);
    btnChart.setOnClickListener(this::onChartTabClick);
    btnTable.setOnClickListener(this::onTableTabClick);
  }

  @Override
  public DashboardDetailContract getPresenter() {
    return presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onChartActionClick(View v) {
    showChartPicker();
  }

  private void onShareActionClick(View v) {
    showDownloadShareDialog();
  }

  private void onChartTabClick(View v) {
    showChartTab();
  }

  private void onTableTabClick(View v) {
    showTableTab();
  }

  @Override
  public void onLoadResult(boolean success, String message) {

    // Child fragments are built only after a successful load, and the chart tab becomes the default view.
    if (success) {
      initChildFragments();
      showChartTab();
    }

    super.onLoadResult(success, message);
  }

  /**
   * Builds both child fragments from the presenter's current data, so it must run after that data
   * has loaded. The chart starts on the first widget, or on null when the widget list is empty.
   * Each fragment goes through its own transaction, and replace swaps out whatever was in the
   * container, so a second successful load does not stack a second pair of children.
   */
  public final void initChildFragments() {
    final DashboardData data = presenter.getDashboardData();

    final FragmentManager fm = getChildFragmentManager();
    DashboardData.WidgetsBean defaultWidget = !CollectionUtils.isEmpty(presenter.getWidgets()) ?
            presenter.getWidgets().get(0) : null;
    FragmentTransaction ft = fm.beginTransaction();
    chartFragment = new DashboardChartFragment();
    chartFragment.setPresenter(new DashboardChartPresenter(chartFragment, data, defaultWidget));
    ft.replace(R.id.fl_chart, chartFragment);
    ft.commit();

    ft = fm.beginTransaction();
    tableFragment = new DashboardTableFragment();
    tableFragment.setPresenter(new DashboardTablePresenter(tableFragment, data));
    ft.replace(R.id.fl_table, tableFragment);
    ft.commit();
  }

  /**
   * Hidden containers use GONE so they take no layout space. The selected tab's button gets
   * gray_dark text and the other gets white; showTableTab mirrors every setting.
   */
  public final void showChartTab() {
    flChart.setVisibility(View.VISIBLE);
    flTable.setVisibility(View.GONE);
    ivActionChart.setVisibility(View.VISIBLE);
    ivActionTable.setVisibility(View.GONE);
    btnChart.setTextColor(getResources().getColor(R.color.gray_dark));
    btnTable.setTextColor(getResources().getColor(R.color.white));
  }

  public final void showTableTab() {
    flChart.setVisibility(View.GONE);
    flTable.setVisibility(View.VISIBLE);
    ivActionChart.setVisibility(View.GONE);
    ivActionTable.setVisibility(View.VISIBLE);
    btnChart.setTextColor(getResources().getColor(R.color.white));
    btnTable.setTextColor(getResources().getColor(R.color.gray_dark));
  }

  @SuppressLint("InflateParams")
  public final void showChartPicker() {
    // The same list backs the picker adapter, so a position chosen in the sheet is an index into
    // the presenter's widgets.
    List<DashboardData.WidgetsBean> list = presenter.getWidgets();
    // With no widgets the icon does nothing and no sheet is shown.
    if (CollectionUtils.isEmpty(list)) return;

    BottomSheetDialog dialog = new BottomSheetDialog(getHostActivity());
    // The view is inflated without a parent because the dialog attaches it through setContentView.
    @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.m18common_dialog_dashboard_chart, null);

    RecyclerView recyclerView = view.findViewById(R.id.recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    DashboardChartAdapter adapter = new DashboardChartAdapter(list);
    adapter.bindToRecyclerView(recyclerView);

    // The outer typed adapter is captured for getItem; baseAdapter is the same list seen through the
    // callback.
    adapter.setOnItemClickListener((BaseQuickAdapter baseAdapter, View itemView, int position) ->
      onChartItemSelected(adapter, dialog, baseAdapter, itemView, position));

    dialog.setContentView(view);
    dialog.show();
  }

  /**
   * For example, a tap on the third row gives position 2, and adapter.getItem(2) is the third
   * widget. The sheet closes only after the widget has been handed to the chart.
   */
  private void onChartItemSelected(DashboardChartAdapter adapter, BottomSheetDialog dialog,
                                     BaseQuickAdapter baseAdapter, View itemView, int position) {
    chartFragment.applyWidget(adapter.getItem(position));
    dialog.dismiss();
  }

  @SuppressLint("InflateParams")
  public final void showDownloadShareDialog() {
    BottomSheetDialog dialog = new BottomSheetDialog(getHostActivity());
    @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.m18common_dialog_down_and_share, null);

    View llPdf = view.findViewById(R.id.ll_pdf);
    View llExcel = view.findViewById(R.id.ll_excel);

    llPdf.setOnClickListener(v -> onPdfClicked(dialog, v));

    llExcel.setOnClickListener(v -> onExcelClicked(dialog, v));

    dialog.setContentView(view);
    dialog.show();
  }

  private void onPdfClicked(BottomSheetDialog dialog, View v) {
    dialog.dismiss();
    // The export call depends on the CAW module version
    if (AppSession.Companion.getInstance().isAppVersionSupported(M18App.CAW.getCode(), "6.37.2082")) {
      presenter.exportPdf();
    } else {
      presenter.exportPdfLegacy();
    }
  }

  /**
   * Uses the same module code and version threshold as onPdfClicked: a supported version gets
   * exportExcel and any other result gets exportExcelLegacy.
   */
  private void onExcelClicked(BottomSheetDialog dialog, View v) {
    dialog.dismiss();
    if (AppSession.Companion.getInstance().isAppVersionSupported(M18App.CAW.getCode(), "6.37.2082")) {
      presenter.exportExcel();
    } else {
      presenter.exportExcelLegacy();
    }
  }

  /**
   * Runs on the main thread because of ThreadMode.MAIN. It only replaces the presenter's data;
   * child fragments already built keep the DashboardData they were given at creation, and this
   * handler does not rebuild them.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDashboardDataEvent(DashboardDataEvent event) {
    presenter.setDashboardData(event.getData());
  }

  public void setPresenter(DashboardDetailContract presenter) {
    this.presenter = presenter;
  }
}
