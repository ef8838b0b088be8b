/*
 * Shows leave applications as a paged list alongside a read-only calendar that marks leave dates,
 * and opens detail pages for an application or a date. initView wires the widgets, creates the
 * adapter and calls loadData; the presenter then answers through showLeaves, appendLeaves,
 * showEmptyState or showError. The SwipeRefreshLayout's refreshing flag acts as a shared guard:
 * loadData and loadMore do nothing while it is set. loadMore also turns pull-to-refresh off until
 * appendLeaves turns it back on. The filter drop-down and the two toolbar icons switch between
 * list and calendar modes.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayView;
import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.ManLeaveAppAdapter;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.ManLeaveApp;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.FieldRightStore;
import com.zaldator.m18mobile.ManLeaveAppDatePresenterImpl;
import com.zaldator.m18mobile.ManLeaveAppListPresenter;
import com.zaldator.m18mobile.ManLeaveAppListView;
import com.zaldator.m18mobile.LeaveAppPresenter4;

import java.util.ArrayList;
import java.util.List;

public class ManLeaveAppListFragment extends BaseMvpFragment implements ManLeaveAppListView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.iv_calendar) public ImageView ivCalendar;
  @BindView(R2.id.iv_list) public ImageView ivList;
  @BindView(R2.id.calendar_view) public MaterialCalendarView calendarView;
  @BindView(R2.id.dv_filter) public DropDownMenuView dvFilter;
  @BindView(R2.id.srl_refresh) public SwipeRefreshLayout srlRefresh;
  @BindView(R2.id.rv_leave) public RecyclerView rvLeave;

  /**
   * Must be set through setPresenter before initView runs, because initView ends with loadData,
   * which calls refreshLeaveApps on it.
   */
  public ManLeaveAppListPresenter presenter;

  /**
   * Created in initView. onItemClick treats LeaveApp items as openable and toggles any other item,
   * so rows are checked by type.
   */
  public ManLeaveAppAdapter adapter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());
    ivCalendar.setOnClickListener(this::onCalendarClick);
    ivList.setOnClickListener(this::onListClick);


    // Read-only, so the calendar only marks dates; taps still reach onDateClick, which opens a
    // page only for marked (selected) days.
    calendarView.setReadOnly(true);
    calendarView.setOnDateClickListener(this::onDateClick);

    // Opening or closing the filter menu by hand swaps the toolbar icons the same way the two icon
    // clicks do.
    dvFilter.setOpenListener(this::showListHideCalendar);
    dvFilter.setCloseListener(this::showCalendarHideList);


    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    // Pull-to-refresh starts disabled; loadData and showLeaves switch it on.
    srlRefresh.setEnabled(false);
    srlRefresh.setOnRefreshListener(this::onRefresh);

    rvLeave.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

    // Starts with a null list; rows arrive later through showLeaves and appendLeaves.
    adapter = new ManLeaveAppAdapter(null, getModel(FieldRightStore.class));
    adapter.bindToRecyclerView(rvLeave);
    adapter.initEmptyView();
    adapter.setOnEmptyClickListener(this::loadData);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(this::loadMore, rvLeave);
    adapter.setOnItemClickListener(this::onItemClick);
    adapter.setOnItemChildClickListener(adapter);

    // First load happens as soon as the view is wired.
    loadData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_leave_app_list;
  }

  @Override
  public ManLeaveAppListPresenter getPresenter() {
    return presenter;
  }

  public void setPresenter(ManLeaveAppListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showLeaves(List<ManLeaveApp> list, boolean hasNext) {
    ivCalendar.setVisibility(View.VISIBLE);
    // Calendar marks come from the presenter's own date list on every first page, not from the
    // rows passed in.
    calendarView.setSelectedDateList(presenter.getLeaveDates());

    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    // Passes a fresh copy, so the adapter never holds the presenter's list object itself.
    adapter.setNewData(new ArrayList<>(list));
    // hasNext true keeps paging on; false marks the end, so the footer stops requesting more.
    if (hasNext) {
      adapter.setEnableLoadMore(true);
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void appendLeaves(List<ManLeaveApp> list, boolean isEnd) {
    srlRefresh.setEnabled(true);
    // Paging is re-enabled before rows are added; isEnd then chooses between the end-of-list
    // footer and ready-for-next-page.
    adapter.setEnableLoadMore(true);
    adapter.addData(list);
    if (isEnd) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void showEmptyState() {
    ivCalendar.setVisibility(View.INVISIBLE);
    srlRefresh.setRefreshing(false);
    // Rows are cleared before the tip so the adapter's empty view is what shows.
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void showError(String error) {
    ivCalendar.setVisibility(View.INVISIBLE);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(error);
  }

  private void onBackClick(View v) {
    goBack();
  }

  private void onCalendarClick(View v) {
    openFilterAndShowList();
  }

  private void onListClick(View v) {
    closeFilterAndShowCalendar();
  }

  private void onDateClick(DayView view, CalendarDay calendarDay, boolean isSelected) {
    if (isSelected) {
      openDateDetail(calendarDay);
    }
  }

  /**
   * Runs from the swipe gesture, where the layout has already set its refreshing flag, so this
   * bypasses loadData's guard and calls the presenter directly.
   */
  private void onRefresh() {
    adapter.showLoadingView();
    adapter.setNewData(null);
    adapter.setEnableLoadMore(false);
    presenter.refreshLeaveApps();
  }

  /**
   * A LeaveApp row opens its detail page; any other row is toggled in place by the adapter.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (this.adapter.getItem(position) instanceof LeaveApp) {
      openLeaveDetail((LeaveApp) this.adapter.getItem(position));
    } else {
      this.adapter.toggleItem(position);
    }
  }

  /**
   * The refreshing flag blocks a second request, for example a tap on the empty view during a
   * load. This method sets the flag itself, and showLeaves, showEmptyState or showError clear it.
   */
  public final void loadData() {
    if (!srlRefresh.isRefreshing()) {
      ivCalendar.setVisibility(View.INVISIBLE);
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
      adapter.setNewData(null);
      adapter.showLoadingView();
      adapter.setEnableLoadMore(false);
      presenter.refreshLeaveApps();
    }
  }

  /**
   * Skipped while a refresh runs; turning pull-to-refresh off stops a refresh from starting
   * mid-page until appendLeaves turns it back on.
   */
  public final void loadMore() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(false);
      presenter.loadMoreLeaveApps();
    }
  }

  public final void openLeaveDetail(LeaveApp leaveApp) {
    ManLeaveAppFragment manLeaveAppFragment = new ManLeaveAppFragment();
    // The detail fragment gets a presenter built from the chosen LeaveApp, set before
    // startFragment.
    manLeaveAppFragment.setPresenter(new LeaveAppPresenter4(manLeaveAppFragment, getContext(), leaveApp));
    startFragment(manLeaveAppFragment);
  }

  /**
   * Swaps the icons to list mode, then opens the menu; the open listener may repeat the same
   * visibility settings.
   */
  public final void openFilterAndShowList() {
    showListHideCalendar();
    dvFilter.open();
  }

  public final void closeFilterAndShowCalendar() {
    showCalendarHideList();
    dvFilter.close();
  }

  public final void showListHideCalendar() {
    ivCalendar.setVisibility(View.GONE);
    ivList.setVisibility(View.VISIBLE);
  }

  public final void showCalendarHideList() {
    ivCalendar.setVisibility(View.VISIBLE);
    ivList.setVisibility(View.GONE);
  }

  public final void openDateDetail(CalendarDay calendarDay) {
    ManLeaveAppDateFragment manLeaveAppDateFragment = new ManLeaveAppDateFragment();
    // The date page receives the presenter's currently loaded list together with the tapped day.
    manLeaveAppDateFragment.setPresenter(new ManLeaveAppDatePresenterImpl(manLeaveAppDateFragment, presenter.getLeaveAppList(), calendarDay));
    startFragment(manLeaveAppDateFragment);
  }
}
