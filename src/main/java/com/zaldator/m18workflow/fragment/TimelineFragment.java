/*
 * Shows workflow log entries in a pull-to-refresh RecyclerView, reading them from a
 * TimelinePresenter handed in through setTimelinePresenter. initView fills the adapter from the
 * presenter's current logs, or shows the empty tip if there are none. A swipe or a
 * TimelineRefreshEvent asks the presenter to load logs again, and showLogs, the TimelineView
 * callback, puts the result on screen.
 */
package com.zaldator.m18workflow.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.TimelinePresenter;
import com.zaldator.m18mobile.TimelineRefreshEvent;
import com.zaldator.m18mobile.TimelineView;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.adapter.WorkflowLogAdapter;
import com.zaldator.m18workflow.model.WorkflowLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimelineFragment extends BaseMvpFragment implements TimelineView {
  @BindView(R2.id.srl_refresh)
  public SwipeRefreshLayout srlRefresh;
  @BindView(R2.id.rv_log)
  public RecyclerView rvLog;

  public WorkflowLogAdapter adapter;
  public TimelinePresenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.m18workflow_fragment_recycleview_timeline;
  }

  @Override
  public void initView() {
    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setEnabled(true);
    // A pull calls reloadData, which disables further pulls until showLogs turns them back on.
    srlRefresh.setOnRefreshListener(this::reloadData);
    rvLog.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    adapter = new WorkflowLogAdapter(null);
    adapter.bindToRecyclerView(rvLog);
    adapter.initEmptyView();
    // Lists are replaced whole through setNewData, so paging on scroll is switched off.
    adapter.setEnableLoadMore(false);
    if (presenter.getLogs().isEmpty()) adapter.showEmptyTip();
    else adapter.setNewData(presenter.getLogs());
  }

  @Override
  public BaseView2 getPresenter() {
    return null;
  }

  @Override
  public void showLogs(List<WorkflowLog> logs) {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.loadMoreEnd();
    if(logs.isEmpty()) {
      adapter.showEmptyTip();
    } else {
      adapter.setNewData(logs);
    }
  }

  /**
   * Must be called before initView, which reads the presenter's logs straight away.
   */
  public void setTimelinePresenter(TimelinePresenter presenter) {
    this.presenter = presenter;
  }

  private void reloadData() {
    srlRefresh.setEnabled(false);
    // Empties the list and hides the empty view, so neither old rows nor the empty tip show while
    // loading.
    adapter.setNewData(null);
    adapter.hideEmptyView();
    presenter.loadLogs();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimeLineRefreshEvent(TimelineRefreshEvent event){
    // Unlike a pull, this leaves the current rows and the swipe state untouched while the load
    // runs.
    presenter.loadLogs();
  }
}
