/*
 * Shows a dashboard's data as a paged table inside the detail screen's table container, loading
 * the first page as soon as its view is set up. The presenter is set by the parent before
 * initView, and it reports back through showEmpty, showError, onRefreshComplete and
 * onLoadMoreComplete, with rows taken from presenter.getData(). The adapter gets this fragment as
 * its view. showPicture opens a DashboardPictureFragment for a non-empty image reference. Each
 * refresh clears the adapter with reset before a new request.
 */
package com.zaldator.m18common.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.adapter.DashboardTableAdapter;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.DashboardTableContract;
import com.zaldator.m18mobile.DashboardTableView;

public class DashboardTableFragment extends BaseFragment implements DashboardTableView {

  @BindView(R2.id.srl_refresh)
  public SwipeRefreshLayout srlRefresh;

  @BindView(R2.id.rv_table)
  public RecyclerView rvTable;

  public DashboardTableContract presenter;
  public DashboardTableAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dashboard_table;
  }

  @Override
  public void initView() {
    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::onRefresh);

    rvTable.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter is given this fragment, so the presenter must already be set when initView
    // creates and loads it.
    adapter = new DashboardTableAdapter(null, this);
    adapter.bindToRecyclerView(rvTable);
    adapter.initEmptyView();
    adapter.setOnEmptyClickListener(this::reloadData);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(this::loadMore, rvTable);

    // The table loads immediately, unlike the dashboard list, which waits for the filter to be
    // confirmed.
    reloadData();
  }

  private void onRefresh() {
    adapter.reset();
    adapter.setEnableLoadMore(false);
    presenter.refresh();
  }

  public final void loadMore() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(false);
      presenter.loadMore();
    }
  }

  /**
   * Does nothing while a refresh is running. Otherwise it enables and starts the spinner, clears
   * rows and adapter state, and switches load-more off until onRefreshComplete decides whether
   * more pages exist.
   */
  public final void reloadData() {
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
      adapter.setNewData(null);
      adapter.reset();
      adapter.setEnableLoadMore(false);
      presenter.refresh();
    }
  }

  @Override
  public void showPicture(String imageUrl) {
    // A null or empty reference opens nothing. The reference goes into DashboardPictureFragment's
    // static field before the fragment starts.
    if (imageUrl != null && !imageUrl.isEmpty()) {
      DashboardPictureFragment dashboardPictureFragment = new DashboardPictureFragment();
      dashboardPictureFragment.setImageUrl(imageUrl);
      startFragment(dashboardPictureFragment);
    }
  }

  public void setPresenter(DashboardTableContract presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showEmpty() {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void showError(String errorMessage) {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(errorMessage);
  }

  @Override
  public void onRefreshComplete(boolean hasMoreData) {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(presenter.getData());
    if (hasMoreData) adapter.setEnableLoadMore(true);
    else adapter.loadMoreEnd();
  }

  @Override
  public void onLoadMoreComplete(boolean isLastPage) {
    srlRefresh.setEnabled(true);
    adapter.setEnableLoadMore(true);
    adapter.notifyDataSetChanged();
    if (isLastPage) adapter.loadMoreEnd();
    else adapter.loadMoreComplete();
  }
}
