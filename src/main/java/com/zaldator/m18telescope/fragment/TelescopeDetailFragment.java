/*
 * Shows a paged, pull-to-refresh list of name cards for one related record, with the data held by
 * the presenter rather than the fragment. A first-page load clears the list and shows a loading
 * view. onRefreshFinished or onLoadMoreFinished then put the presenter's results into the adapter
 * and set whether more pages may follow. When the fragment is shown again, its title, card
 * settings, results and scroll position are redrawn from the presenter. Back presses and card
 * button clicks are handed to the host activity, which switches to the search form.
 */
package com.zaldator.m18telescope.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.TelescopeDetailPresenter;
import com.zaldator.m18mobile.TelescopeDetailView;
import com.zaldator.m18telescope.R;
import com.zaldator.m18telescope.R2;
import com.zaldator.m18telescope.activity.TelescopeActivity;
import com.zaldator.m18telescope.adapter.NameCardAdapter;

public class TelescopeDetailFragment extends BaseMvpFragment implements TelescopeDetailView {
  @BindView(R2.id.iv_back)
  public ImageView ivBack;

  @BindView(R2.id.tv_title)
  public TextView tvTitle;

  @BindView(R2.id.srl_refresh)
  public SwipeRefreshLayout srlRefresh;

  @BindView(R2.id.rv_name_card)
  public RecyclerView rvNameCard;

  /**
   * Set by the host activity before the view is built; initView and every refresh read from it.
   */
  public TelescopeDetailPresenter presenter;
  public NameCardAdapter adapter;
  public LinearLayoutManager layoutManager;

  @Override
  public int getLayoutId() {
    return R.layout.m18telescope_fragment_telescope_detail;
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    srlRefresh.setOnRefreshListener(this::reload);

    layoutManager = new LinearLayoutManager(getContext());
    rvNameCard.setLayoutManager(layoutManager);

    // Starts with no config and no data; refreshView later supplies the presenter's card config
    // and results.
    adapter = new NameCardAdapter(null, null);
    adapter.bindToRecyclerView(rvNameCard);
    adapter.initEmptyView();
    adapter.setOnLoadMoreListener(this::loadMore, rvNameCard);
    adapter.setOnEmptyClickListener(this::refreshData);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    // Keeps load-more off while the items do not fill the screen, so a short first page does not
    // trigger a next-page request at once.
    adapter.disableLoadMoreIfNotFullPage();
    adapter.setOnItemChildClickListener(this::onItemChildClick);

    // The title is set here because reloadState may take the refreshData path, which does not set
    // it.
    tvTitle.setText(presenter.getTitle());
    reloadState();
  }

  /** Shows the detail the presenter holds: its kept cards, or the first page loaded afresh. */
  public final void reloadState() {
    // A null result list means nothing has been loaded yet, so a first page is requested.
    // Otherwise the kept list is redrawn without asking for a new page.
    if (presenter.getResults() == null) {
      refreshData();
    } else {
      refreshView();
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    TelescopeActivity activity = (TelescopeActivity) getHostActivity();
    if (activity != null) {
      activity.hideTelescopeDetailFragment();
    }

    // Returning true consumes the back press, so the activity alone decides whether to show the
    // form or finish.
    return true;
  }

  @Override
  public TelescopeDetailPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Redraws only when becoming visible, since the activity may have loaded a new detail into the
    // presenter while this fragment was hidden.
    if (!hidden) {
      refreshView();
    }
  }

  @Override
  public void onRefreshFinished(boolean lastPage) {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(presenter.getResults());
    // While more pages follow, load-more stays enabled. The last page marks the list as having no
    // further pages.
    if (!lastPage) {
      adapter.setEnableLoadMore(true);
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void onLoadMoreFinished(boolean lastPage) {
    // Pull-to-refresh was disabled in loadMore while the page loaded, and is enabled again here.
    srlRefresh.setEnabled(true);
    adapter.setEnableLoadMore(true);
    // Redraws all rows instead of inserting, since the range of the new page is not passed in.
    adapter.notifyDataSetChanged();
    if (lastPage) {
      adapter.loadMoreEnd();
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void onLoadResult(boolean success, String message) {
    super.onLoadResult(success, message);
    // On failure nothing is redrawn here beyond what the base class does.
    if (success) {
      refreshView();
    }
  }

  public final void refreshView() {
    tvTitle.setText(presenter.getTitle());
    adapter.setConfig(presenter.getNameCardConfig());
    adapter.setShowTelescopeButton(presenter.isTelescopeEnabled());
    adapter.setNewData(presenter.getResults());
    // Expected to be two numbers, the adapter position and the pixel offset of its top, which is
    // the shape getScrollPosition returns. A null array or any other length leaves the scroll
    // where it is.
    int[] lastPosition = presenter.getLastPosition();
    if (lastPosition != null && lastPosition.length == 2) {
      layoutManager.scrollToPositionWithOffset(lastPosition[0], lastPosition[1]);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showError(String message) {
    srlRefresh.setRefreshing(false);
    // Clearing the data first lets the adapter's error tip take the list's place.
    adapter.setNewData(null);
    adapter.showErrorTip(message);
  }

  @Override
  public void showEmpty() {
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void refreshData() {
    // Skips while a refresh is already running, so repeated calls do not start overlapping
    // first-page loads.
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setEnabled(true);
      srlRefresh.setRefreshing(true);
      adapter.setNewData(null);
      adapter.showLoadingView();
      // Load-more stays off until onRefreshFinished decides whether more pages exist.
      adapter.setEnableLoadMore(false);
      presenter.loadFirstPage();
    }
  }

  @Override
  public int[] getScrollPosition() {
    // Returns null until the layout manager, adapter and list all exist, that is, before initView.
    if (layoutManager != null && adapter != null && rvNameCard != null) {
      int[] data = {0, 0};
      // Holds -1 when no item is fully visible; the offset in the second slot comes only from the
      // child scan below.
      data[0] = layoutManager.findFirstCompletelyVisibleItemPosition();
      OrientationHelper mOrientationHelper = OrientationHelper
          .createOrientationHelper(layoutManager, OrientationHelper.VERTICAL);

      View topView = null;//第一个完全可见的item view
      int viewCount = adapter.getData().size();//所有的Item
      int boundsTop = mOrientationHelper.getStartAfterPadding();//RecycleView顶部边界
      int boundsBottom = mOrientationHelper.getEndAfterPadding();//RecycleView底部边界

      // RecyclerView是动态加载的，只能通过遍历寻找第一个完全可见的Item，从上到下，从下到上
      int next = viewCount > 0 ? +1 : -1;
      // With no items, next is -1 and the loop ends at once because i starts at 0. Otherwise it
      // walks child indexes from 0 up to the item count. For example, with 20 items and 6 attached
      // children, indexes 6 to 19 return null and are skipped.
      for (int i = 0; i != viewCount; i += next) {
        View child = rvNameCard.getChildAt(i);
        if (child == null || child.getLayoutParams() == null) {
          continue;
        }
        int childStart = mOrientationHelper.getDecoratedStart(child);//获取某个子item view的顶部边界
        int childEnd = mOrientationHelper.getDecoratedEnd(child);//获取某个子item view的底部边界
        if (childStart < boundsBottom
            && childEnd > boundsTop) {//这种条件下的view是可见的
          if (childStart >= boundsTop
              && childEnd <= boundsBottom) {//这种条件下的view是完全可见的
            //我们遍历出来第一个完全可见的就是我们要getview
            topView = child;
            //caluate the offset of the first visible item, 计算项目起始边界相对于顶部的偏移量
            data[1] = mOrientationHelper.getDecoratedStart(topView);
            Log.v(getTag(), "position = " + data[0] + " off = " + data[1]);
            return data;
          }
        }
      }

      // No child was fully visible, so the offset stays 0.
      return data;
    } else {
      return null;
    }
  }

  private void onBackClick(View view) {
    onBackPressedSupport();
  }

  public final void loadMore() {
    if (!srlRefresh.isRefreshing()) {
      // Pull-to-refresh is disabled while the next page loads, so a refresh cannot start over it;
      // onLoadMoreFinished enables it again.
      srlRefresh.setEnabled(false);
      presenter.loadNextPage();
    }
  }

  /**
   * Runs from the swipe gesture, where the layout already shows refreshing. Unlike refreshData, it
   * therefore neither checks nor sets the refreshing state.
   */
  private void reload() {
    adapter.setNewData(null);
    adapter.showLoadingView();
    adapter.setEnableLoadMore(false);
    presenter.loadFirstPage();
  }

  private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
    // Only child views registered for clicks in the adapter reach here, which is tv_telescope.
    openRecord(adapter.getItem(position));
  }

  public final void openRecord(LookupResult result) {
    TelescopeActivity activity = (TelescopeActivity) getHostActivity();
    if (activity != null) {
      // The detail shown now is passed along so the activity can return to it when the user leaves
      // the new form.
      activity.showTelescopeFragment(presenter.createTelescope(result), presenter.getCurrentDetail());
    }
  }

  public void setPresenter(TelescopeDetailPresenter presenter) {
    this.presenter = presenter;
  }
}
