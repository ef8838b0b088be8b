/*
 * Shows a paged, pull-to-refresh list of leave application rows and opens a detail page when a
 * leave application is tapped. initView wires the swipe layout and the adapter, then calls
 * refreshList to ask the presenter for the first page. The presenter answers through
 * onRefreshSuccess, onLoadMoreSuccess, showErrorView or showEmptyView. Swipe refresh and load-more
 * are kept apart: a first-page load turns load-more off, and a next-page load turns swipe refresh
 * off until its answer arrives. The presenter must be set with setPresenter before initView runs,
 * since initView ends by calling it.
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
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.ManLeaveAppAdapter;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.ManLeaveApp;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FieldRightStore;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.ManLeaveAppDatePresenter;
import com.zaldator.m18mobile.ManLeaveAppDateView;
import com.zaldator.m18mobile.LeaveAppPresenter4;

import java.util.ArrayList;
import java.util.List;

public class ManLeaveAppDateFragment extends BaseMvpFragment implements ManLeaveAppDateView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.srl_refresh)
    public SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.rv_leave)
    public RecyclerView rvLeave;

    /**
     * Created in initView with no initial data and the FieldRightStore model, and it also serves
     * as its own item child click listener.
     */
    public ManLeaveAppAdapter adapter;
    /**
     * Supplied from outside through setPresenter; initView and the load methods call it without a
     * null check.
     */
    public ManLeaveAppDatePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_man_leave_date;
    }

    @Override
    public ManLeaveAppDatePresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ManLeaveAppDatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Swipe refresh starts off here; refreshList and each success callback turn it on once
        // data has been requested or received.
        srlRefresh.setEnabled(false);
        srlRefresh.setOnRefreshListener(this::refreshData);

    rvLeave.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ManLeaveAppAdapter(null, getModel(FieldRightStore.class));
        adapter.bindToRecyclerView(rvLeave);
        adapter.initEmptyView();
        adapter.setOnEmptyClickListener(() -> refreshList());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this::loadMoreData, rvLeave);
        adapter.setOnItemClickListener(this::onItemClick);
        // The adapter handles clicks on its own row children, so the fragment only handles
        // whole-row clicks.
        adapter.setOnItemChildClickListener(adapter);

        refreshList();
    }

    @Override
    public void onRefreshSuccess(List<ManLeaveApp> manLeaveAppList, boolean hasMore) {
        srlRefresh.setEnabled(true);
        srlRefresh.setRefreshing(false);
        // Hands the adapter its own copy of the page, so whatever the adapter later does to its
        // list does not reach the list the presenter passed in.
        adapter.setNewData(new ArrayList<>(manLeaveAppList));
        // With more pages, load-more is switched back on after refreshList turned it off;
        // otherwise the footer shows its end state and no further page requests fire.
        if (hasMore) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreSuccess(List<ManLeaveApp> manLeaveAppList, boolean isLoadMoreEnd) {
        srlRefresh.setEnabled(true);
        // Re-enabling swipe refresh undoes the disable done in loadMoreData; an end result closes
        // paging, any other result lets the footer ask for the next page.
        adapter.setEnableLoadMore(true);
        adapter.addData(manLeaveAppList);
        if (isLoadMoreEnd) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrorView(String error) {
        srlRefresh.setRefreshing(false);
        // Clearing the data first leaves the error tip as the adapter's only content.
        adapter.setNewData(null);
        adapter.showErrorTip(error);
    }

    @Override
    public void showEmptyView() {
        srlRefresh.setRefreshing(false);
        adapter.setNewData(null);
        adapter.showEmptyTip();
    }

    public final void refreshList() {
        // A request that arrives while a refresh is already showing is ignored, so a tap on the
        // empty view during loading does not start a second first-page load.
        if (!srlRefresh.isRefreshing()) {
            srlRefresh.setEnabled(true);
            srlRefresh.setRefreshing(true);
            adapter.setNewData(null);
            adapter.showLoadingView();
            adapter.setEnableLoadMore(false);
            presenter.loadFirstPage();
        }
    }

    /**
     * Called by the swipe gesture, when the layout already shows its spinner, so unlike
     * refreshList it neither checks nor sets the refreshing state.
     */
    private void refreshData() {
        adapter.setNewData(null);
        adapter.showLoadingView();
        adapter.setEnableLoadMore(false);
        presenter.loadFirstPage();
    }

    public final void loadMoreData() {
        // No page is requested while a first-page refresh is in progress; disabling swipe refresh
        // keeps a pull from restarting the list while the next page is pending.
        if (!srlRefresh.isRefreshing()) {
            srlRefresh.setEnabled(false);
            presenter.loadNextPage();
        }
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Leave applications open their detail page; any other row is toggled in place.
        if (this.adapter.getItem(position) instanceof LeaveApp) {
            openLeaveApp((LeaveApp) this.adapter.getItem(position));
        } else {
            this.adapter.toggleItem(position);
        }
    }

    /**
     * The detail page gets a presenter built from the new fragment, this fragment's context and
     * the chosen application before it is started.
     */
    public final void openLeaveApp(LeaveApp leaveApp) {
        ManLeaveAppFragment fragment = new ManLeaveAppFragment();
        fragment.setPresenter(new LeaveAppPresenter4(fragment, this.getContext(), leaveApp));
        startFragment(fragment);
    }
}
