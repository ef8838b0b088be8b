/*
 * Lists the attachments that an AttachListPresenter loads, in a swipe-to-refresh RecyclerView. A
 * load can be started in three ways: from initView, from a pull gesture, or from a tap on the
 * empty view. Each one disables the swipe layout and clears the list, then calls
 * presenter.loadAttachments. The presenter ends each load with showAttachments, showEmpty or
 * showError. All three stop the spinner and re-enable swiping. Tapping a row opens an
 * AttachDetailFragment for that attachment, with its own download presenter.
 */
package com.zaldator.m18workflow.fragment;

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
import com.zaldator.m18mobile.AttachListPresenter;
import com.zaldator.m18mobile.AttachmentListView;
import com.zaldator.m18mobile.AttachmentDownloadPresenter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.adapter.AttachAdapter;

public class AttachListFragment extends BaseMvpFragment implements AttachmentListView {

    public AttachListPresenter presenter;

    @BindView(R2.id.iv_back)
    public ImageView ivBack;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    @BindView(R2.id.srl_refresh)
    public SwipeRefreshLayout srlRefresh;

    @BindView(R2.id.rv_attachment)
    public RecyclerView rvAttachment;

    public AttachAdapter adapter;

    @Override
    public void initView() {
        this.ivBack.setOnClickListener(this::onBackClick);
        this.tvTitle.setText(getString(R.string.m18workflow_title_attachment));
        this.srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        this.srlRefresh.setOnRefreshListener(this::onRefresh);

        // The presenter must already be set, because initView ends with refreshData, which calls
        // presenter.loadAttachments.
        this.rvAttachment.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter starts with no data. Rows arrive only through setNewData in the show
        // callbacks.
        adapter = new AttachAdapter(null);
        adapter.bindToRecyclerView(rvAttachment);
        adapter.initEmptyView();
        adapter.setOnItemClickListener(this::onItemClick);
        // Tapping the empty or error view retries the load through the same posted path as the
        // first load.
        adapter.setOnEmptyClickListener(this::refreshData);
        adapter.setEnableLoadMore(false);
        // The empty view is hidden until the first load finishes. This stops an empty tip from
        // flashing before any data has been requested.
        adapter.getEmptyView().setVisibility(View.INVISIBLE);

        refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_attach_list;
    }

    @Override
    public AttachListPresenter getPresenter() {
        return presenter;
    }

    public final void refreshData() {
        // Posting to the swipe layout runs doRefresh after the view is attached, so the refreshing
        // spinner can be shown.
        this.srlRefresh.post(this::doRefresh);
    }

    public void setPresenter(AttachListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAttachments() {
        this.srlRefresh.setEnabled(true);
        this.srlRefresh.setRefreshing(false);

        // The rows come from presenter.getAttachments(), not from a parameter, so the presenter
        // must hold the loaded list before it calls this.
        adapter.setNewData(presenter.getAttachments());
        // Load-more is disabled, so this simply marks the list as complete.
        adapter.loadMoreEnd();

    }

    @Override
    public void showEmpty() {
        this.srlRefresh.setEnabled(true);
        this.srlRefresh.setRefreshing(false);
        // The data is cleared before the tip is shown, so the empty tip never appears over stale
        // rows.
        adapter.setNewData(null);
        adapter.showEmptyTip();
    }

    @Override
    public void showError(String message) {
        this.srlRefresh.setEnabled(true);
        this.srlRefresh.setRefreshing(false);
        // The error text from the presenter is shown in the adapter's empty area in place of the
        // list.
        adapter.setNewData(null);
        adapter.showErrorTip(message);
    }

    private void onRefresh() {
        // A pull gesture has already started the spinner, so this handler only disables further
        // swipes. Unlike doRefresh, it does not set refreshing itself.
        this.srlRefresh.setEnabled(false);
        adapter.setNewData(null);
        adapter.hideEmptyView();
        presenter.loadAttachments();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The outer adapter field is used rather than the callback parameter, so the item comes
        // back typed as an Attachment.
        openAttachDetail(this.adapter.getItem(position));
    }

    private void doRefresh() {
        // The isRefreshing check stops a second load from starting while one is already running.
        // For example, a tap on the empty view during a pull does nothing.
        if (!srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(true);
            srlRefresh.setEnabled(false);
            adapter.setNewData(null);
            adapter.hideEmptyView();
            presenter.loadAttachments();
        }
    }


    /**
     * The attachment and the list presenter's module and code are packed into the new fragment's
     * arguments under fixed keys.
     */
    public final void openAttachDetail(Attachment attachment) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("workflowAttachment", attachment);
        bundle.putString("workflowAttachmentModule", presenter.getAttachmentModule());
        bundle.putString("workflowAttachmentCode", presenter.getAttachmentCode());
        AttachDetailFragment fragment = new AttachDetailFragment();
        // The detail fragment gets a new AttachmentDownloadPresenter bound to it before it starts,
        // which its initView depends on.
        fragment.setPresenter(new AttachmentDownloadPresenter(fragment));
        fragment.setArguments(bundle);
        startFragment(fragment);
    }
}
