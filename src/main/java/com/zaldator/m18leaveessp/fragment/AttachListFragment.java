/*
 * Lists the attachments offered by an AttachmentListPresenter in a swipe-to-refresh RecyclerView
 * and opens a detail screen for a tapped item. A load, started by initView, a swipe or a tap on
 * the empty view, disables swipe, clears the list, hides the empty view and calls
 * presenter.loadAttachments. The presenter ends each load through showAttachments, showEmpty or
 * showError. Each of these stops the spinner and re-enables swipe.
 */
package com.zaldator.m18leaveessp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.AttachAdapter;
import com.zaldator.m18mobile.AttachmentDownloadPresenter2;
import com.zaldator.m18mobile.AttachmentListPresenter;
import com.zaldator.m18mobile.AttachmentListView;
import com.zaldator.m18mobile.BaseMvpFragment;

public class AttachListFragment extends BaseMvpFragment implements AttachmentListView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.srl_refresh) public SwipeRefreshLayout srlRefresh;
  @BindView(R2.id.rv_attachment) public RecyclerView rvAttachment;

  public AttachmentListPresenter presenter;
  public AttachAdapter adapter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getString(R.string.m18leaveessp_label_attach_file));

    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    srlRefresh.setOnRefreshListener(this::onSwipeRefresh);

    rvAttachment.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    // The adapter starts with no data, and the presenter fills it later through showAttachments.
    adapter = new AttachAdapter(null);
    adapter.bindToRecyclerView(rvAttachment);
    adapter.initEmptyView();
    adapter.setOnItemClickListener(this::onItemClick);
    // A tap on the empty or error tip retries the load through the same guarded path as the first
    // load.
    adapter.setOnEmptyClickListener(this::startRefreshing);
    adapter.setEnableLoadMore(false);
    // The empty view is created but hidden, so no empty tip shows before the first load has an
    // answer.
    adapter.getEmptyView().setVisibility(View.INVISIBLE);
    startRefreshing();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_attach_list;
  }

  @Override
  public AttachmentListPresenter getPresenter() {
    return presenter;
  }

  public final void startRefreshing() {
    // loadData is posted to the refresh layout's queue, so it runs after initView returns rather
    // than inside it.
    srlRefresh.post(this::loadData);
  }

  public void setPresenter(AttachmentListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showEmpty() {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    // The list is cleared before the tip is shown, so old rows never sit beside the empty or error
    // tip.
    adapter.setNewData(null);
    adapter.showEmptyTip();
  }

  @Override
  public void showError(String error) {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    adapter.setNewData(null);
    adapter.showErrorTip(error);
  }

  @Override
  public void showAttachments() {
    srlRefresh.setEnabled(true);
    srlRefresh.setRefreshing(false);
    // The rows come from the presenter, not from a parameter. The presenter must have stored them
    // before calling this method.
    adapter.setNewData(presenter.getAttachments());
    // Load-more is disabled, and this marks the list as complete.
    adapter.loadMoreEnd();
  }

  private void onBackClick(View view) {
    goBack();
  }

  /**
   * The swipe gesture has already turned the indicator on, so there is no refreshing guard here.
   * Swipe stays disabled until the load ends.
   */
  private void onSwipeRefresh() {
    srlRefresh.setEnabled(false);
    adapter.setNewData(null);
    adapter.hideEmptyView();
    presenter.loadAttachments();
  }

  private void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
    // The item comes from the adapter's current data at the tapped position.
    openDetail(adapter.getItem(position));
  }

  public final void openDetail(Attachment attachment) {
    Bundle args = new Bundle();
    // The attachment is stored under its class's simple name, "Attachment", next to the module and
    // code strings.
    args.putParcelable(Attachment.class.getSimpleName(), attachment);
    args.putString("AttachmentModule", presenter.getAttachmentModule());
    args.putString("AttachmentCode", presenter.getAttachmentCode());
    AttachDetailFragment fragment = new AttachDetailFragment();
    // The presenter is set before the fragment is added, because its initView reads the
    // attachment from that presenter.
    fragment.setPresenter(new AttachmentDownloadPresenter2(fragment));
    fragment.setArguments(args);
    startFragment(fragment);
  }

  private void loadData() {
    // The guard skips a load while the indicator is on. A second startRefreshing, such as an
    // empty-view tap during a load, therefore does not issue a second loadAttachments.
    if (!srlRefresh.isRefreshing()) {
      srlRefresh.setRefreshing(true);
      srlRefresh.setEnabled(false);
      adapter.setNewData(null);
      adapter.hideEmptyView();
      presenter.loadAttachments();
    }
  }
}
