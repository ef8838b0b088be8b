/*
 * Shows a manager a paged list of employees' leave balances, where each row is either an employee
 * entry or a LeaveBalance entry. The presenter drives loading: refreshData and reloadData clear
 * the list and ask for the first page, and loadMoreData asks for the next one. The presenter
 * answers through showData, showMoreData, showEmpty or showError. The SwipeRefreshLayout also acts
 * as a lock: a next-page load is skipped while it is refreshing, and loadMoreData disables it
 * until showData or showMoreData turns it back on. Tapping a LeaveBalance row opens its detail
 * screen, and tapping any other row toggles it in the adapter.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.adapter.ManLeaveBalanceAdapter;
import com.zaldator.m18leaveessp.model.LeaveBalance;
import com.zaldator.m18leaveessp.model.ManLeaveBalance;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.LeaveBalanceDetailPresenter;
import com.zaldator.m18mobile.ManLeaveBalanceListPresenter;
import com.zaldator.m18mobile.LeaveBalanceView;
import com.zaldator.m18mobile.ProcessingGuard;

import java.util.ArrayList;
import java.util.List;

public class ManLeaveBalanceListFragment extends BaseMvpFragment implements
    LeaveBalanceView {

  @BindView(4336)
  public RecyclerView rvBalanceList;
  @BindView(4400)
  public SwipeRefreshLayout srlRefresh;
  @BindView(4593)
  public TextView tvTitle;
  @BindView(4545)
  public TextView tvHeaderInfo;
  @BindView(3993)
  public ImageView ivBack;
  /**
   * Both are set before initView runs. The presenter comes from setPresenter, and initView
   * already reads it for the header date.
   */
  public ManLeaveBalanceAdapter adapter;
  public ManLeaveBalanceListPresenter presenter;

  private void onBackClicked(View view) {
    goBack();
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClicked);
    tvTitle.setText(getPageTitle());
    tvHeaderInfo.setText(getString(R.string.m18leaveessp_as_at_date, presenter.getAsAtDate()));
    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::reloadData);
    rvBalanceList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    // The adapter starts with no data; rows arrive through setNewData in showData and addData in
    // showMoreData.
    adapter = new ManLeaveBalanceAdapter(null, this);
    adapter.bindToRecyclerView(rvBalanceList);
    adapter.initEmptyView();
    adapter.setOnEmptyClickListener(this::refreshData);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    // BaseQuickAdapter calls loadMoreData when the list scrolls to the footer, but only while load
    // more is enabled, which refreshData and reloadData turn off until the first page arrives.
    adapter.setOnLoadMoreListener(this::loadMoreData, rvBalanceList);
    // Clicks on views inside a row go to the adapter itself, while clicks on the whole row come
    // back to onItemClicked.
    adapter.setOnItemChildClickListener(adapter);
    adapter.setOnItemClickListener(this::onItemClicked);
    // This is posted so the first load runs after initView finishes and the list is attached.
    rvBalanceList.post(this::refreshData);
  }

  /**
   * Runs on a user swipe, when the SwipeRefreshLayout already shows its spinner, so unlike
   * refreshData it neither checks isRefreshing nor calls setRefreshing(true).
   */
  private void reloadData() {
    adapter.setNewData(null);
    adapter.showLoadingView();
    adapter.setEnableLoadMore(false);
    presenter.loadFirstPage();
  }

  /**
   * Row clicks are ignored while the ProcessingGuard model reports work in progress. The adapter
   * parameter shadows the field, so the toggle names this.adapter explicitly.
   */
  private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
    if (!getModel(ProcessingGuard.class).isProcessing()) {
      if (adapter.getData().get(position) instanceof LeaveBalance) {
        openDetail((LeaveBalance) adapter.getData().get(position));
      } else {
        this.adapter.toggleItem(position);
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_leave_balance_list;
  }

  @Override
  public ManLeaveBalanceListPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void loadEmployeeBalances(int position) {
    // The cast requires the row at position to be a ManLeaveBalance; a LeaveBalance row there
    // would throw ClassCastException. Only its employee ID is passed on to the presenter.
    final ManLeaveBalance leaveBalance = (ManLeaveBalance) adapter.getData().get(position);
    presenter.loadLeaveBalances(leaveBalance.getEmpId());
  }

  /**
   * Skipped while a pull refresh runs, so a next-page request never overlaps a first-page reload.
   * Swipe stays disabled for the page load and is turned back on in showMoreData.
   */
  public final void loadMoreData() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(false);
      presenter.loadNextPage();
    }
  }

  /**
   * The isRefreshing check keeps two first-page loads from overlapping, for example the posted
   * initial load and a tap on the empty view. The spinner is switched on by hand here because this
   * path does not start from a swipe.
   */
  public void refreshData() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
      adapter.setNewData(null);
      adapter.showLoadingView();
      adapter.setEnableLoadMore(false);
      presenter.loadFirstPage();
    }
  }

  public void setPresenter(ManLeaveBalanceListPresenter presenter) {
    this.presenter = presenter;
  }

  public void openDetail(LeaveBalance balance) {
    final ManLeaveBalanceDetailFragment fragment = new ManLeaveBalanceDetailFragment();
    fragment.setPresenter(new LeaveBalanceDetailPresenter(fragment, balance));
    startFragment(fragment);
  }

  @Override
  public void showLeaveBalances(List<LeaveBalance> list) {
    adapter.setLeaveBalances(list);
    // Redraws every row once the adapter holds the new balance list.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showEmpty() {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void showError(String msg) {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(msg);
  }

  @Override
  public void showMoreData(List<ManLeaveBalance> data, boolean isLoadMoreEnd) {
    srlRefresh.setEnabled(true);
    adapter.setEnableLoadMore(true);
    adapter.addData(data);
    presenter.onEmployeesLoaded(data);
    if (isLoadMoreEnd) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void showData(List<ManLeaveBalance> data, boolean hasMore) {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    // The adapter gets its own copy, so later addData calls append to that copy and not to the
    // list the presenter passed in.
    adapter.setNewData(new ArrayList<>(data));
    presenter.onEmployeesLoaded(data);
    // When hasMore is false, load more is not re-enabled and loadMoreEnd marks the list as
    // complete.
    if (hasMore) {
      adapter.setEnableLoadMore(true);
    } else {
      adapter.loadMoreEnd();
    }
  }
}
