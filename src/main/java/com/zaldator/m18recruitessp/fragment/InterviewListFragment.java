/*
 * A paged interview list with pull-to-refresh. A swipe or refreshList clears the rows and asks the
 * presenter to refresh, and the presenter replies through showData, showEmpty or showError.
 * Load-more stays off until showData reports more pages. While a page is loading, the swipe
 * gesture is disabled and showData re-enables it. Tapping a row opens the interview detail screen
 * for that job application.
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.InterviewDetailPresenterImpl;
import com.zaldator.m18mobile.InterviewListPresenter;
import com.zaldator.m18mobile.InterviewListView;
import com.zaldator.m18mobile.InterviewLoadMoreView;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.R2;
import com.zaldator.m18recruitessp.adapter.InterviewAdapter;
import com.zaldator.m18recruitessp.model.JobApp;

public class InterviewListFragment extends BaseMvpFragment implements InterviewListView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.srl_refresh) public SwipeRefreshLayout srlRefresh;
  @BindView(R2.id.rv_interview) public RecyclerView rvInterview;

  public InterviewListPresenter presenter;

  public InterviewAdapter adapter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());

    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::onRefresh);

    rvInterview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    adapter = new InterviewAdapter(null);
    adapter.bindToRecyclerView(rvInterview);
    // The empty view also serves as a retry control: tapping it runs refreshList.
    adapter.initEmptyView();
    adapter.setOnEmptyClickListener(this::refreshList);
    adapter.setLoadMoreView(new InterviewLoadMoreView());
    // Load-more starts off so the listener cannot fire on the empty list before the first page
    // arrives. showData turns it on only when more pages exist.
    adapter.setEnableLoadMore(false);
    adapter.setOnLoadMoreListener(this::loadMoreItems, rvInterview);
    adapter.setOnItemClickListener(this::onItemClick);

    // Posting defers the first load until the RecyclerView has been processed on the main thread,
    // after initView returns.
    rvInterview.post(this::refreshList);
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18recruitessp_fragment_interview_list;
  }

  @Override
  public InterviewListPresenter getPresenter() {
    return presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }

  /**
   * The swipe itself has already turned the spinner on, so this skips the isRefreshing guard that
   * refreshList uses and resets the list directly.
   */
  private void onRefresh() {
    adapter.setNewData(null);
    adapter.hideEmptyView();
    adapter.setEnableLoadMore(false);
    presenter.refresh();
  }

  @Override
  public void showEmpty() {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void showError(String message) {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(message);
  }

  @Override
  public void showData(boolean hasMore) {
    // Re-enables the swipe that loadMoreItems disables while a page is loading.
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(presenter.getInterviews());
    // Either more pages can be fetched, or loadMoreEnd marks the end of the list so no further
    // loadMore calls are made.
    if(hasMore) adapter.setEnableLoadMore(true);
    else adapter.loadMoreEnd();
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // getItem yields null for a position with no row, and openInterviewDetail ignores null.
    openInterviewDetail(this.adapter.getItem(position));
  }

  public final void refreshList() {
    // Skips the call while a refresh is already showing, so a retry tap or a second post cannot
    // start duplicate requests.
    if(!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
      adapter.setNewData(null);
      adapter.hideEmptyView();
      adapter.setEnableLoadMore(false);
      presenter.refresh();
    }
  }

  // Pull-to-refresh stays disabled while more items are loading
  public final void loadMoreItems() {
    // Load-more is skipped during a refresh. Otherwise a half-cleared list could be appended to
    // while the new first page is still loading.
    if(!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(false);
      presenter.loadMore();
    }
  }

  public void setPresenter(InterviewListPresenter presenter) {
    this.presenter = presenter;
  }

  public final void openInterviewDetail(JobApp jobApp) {
    // A null job application opens nothing.
    if(jobApp == null) return;
    InterviewDetailFragment fragment = new InterviewDetailFragment();
    fragment.setPresenter(new InterviewDetailPresenterImpl(fragment, jobApp));
    startFragment(fragment);
  }
}
