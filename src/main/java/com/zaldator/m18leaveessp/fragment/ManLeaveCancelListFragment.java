/*
 * Lists leave cancellations for a manager with pull-to-refresh and paging, backed by a
 * LeaveCancelListPresenter set through setPresenter before the view is built. loadData and a swipe
 * both clear the list, show a loading view and ask for the first page. showData, showEmpty or
 * showError then stop the refresh indicator, while scrolling to the end triggers loadMore, and
 * appendData adds the next page. The isRefreshing checks, together with disabling the swipe while
 * a next page loads, keep swipe refresh and load-more from overlapping. Tapping a LeaveCancel row
 * opens ManLeaveCancelFragment with its own detail presenter.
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
import com.zaldator.m18leaveessp.adapter.ManLeaveCancelAdapter;
import com.zaldator.m18leaveessp.model.LeaveCancel;
import com.zaldator.m18leaveessp.model.ManLeaveCancel;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FieldRightStore;
import com.zaldator.m18mobile.LeaveCancelDetailPresenter;
import com.zaldator.m18mobile.LeaveCancelListPresenter;
import com.zaldator.m18mobile.LeaveCancelListView;
import com.zaldator.m18mobile.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class ManLeaveCancelListFragment extends BaseMvpFragment implements LeaveCancelListView {
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.srl_refresh) public SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.rv_leave) public RecyclerView rvLeave;

    public LeaveCancelListPresenter presenter;
    public ManLeaveCancelAdapter adapter;

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * There is no isRefreshing guard here because the swipe gesture has already turned the
     * indicator on, so loadData would see it refreshing and skip the request.
     */
    private void onRefresh() {
        adapter.setNewData(null);
        adapter.showLoadingView();
        adapter.setEnableLoadMore(false);
        presenter.loadFirstPage();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows can hold objects other than LeaveCancel; those are toggled by the adapter instead
        // of opening a detail page.
        if(this.adapter.getItem(position) instanceof LeaveCancel) {
            openLeaveCancelDetail((LeaveCancel) this.adapter.getItem(position));
        } else {
            this.adapter.toggleItem(position);
        }
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(v -> onBackClick(v));
        tvTitle.setText(getPageTitle());
        srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        srlRefresh.setOnRefreshListener(() -> onRefresh());
        rvLeave.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        adapter = new ManLeaveCancelAdapter(getModel(FieldRightStore.class), null);
        adapter.bindToRecyclerView(rvLeave);
        adapter.initEmptyView();
        // Tapping the empty or error view retries through loadData.
        adapter.setOnEmptyClickListener(this::loadData);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this::loadMore, rvLeave);
        adapter.setOnItemClickListener((adapter, view, position) ->
                onItemClick(adapter, view, position));
        // The adapter handles its own child view clicks
        adapter.setOnItemChildClickListener(adapter);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_man_leave_cancel_list;
    }

    @Override
    public LeaveCancelListPresenter getPresenter() {
        return presenter;
    }

    public final void loadData() {
        // Skips when a refresh is already running, so repeated calls do not send duplicate
        // first-page requests; it also re-enables the swipe in case loadMore had disabled it.
        if(!srlRefresh.isRefreshing()) {
            srlRefresh.setEnabled(true);
            srlRefresh.setRefreshing(true);
            adapter.setNewData(null);
            adapter.showLoadingView();
            adapter.setEnableLoadMore(false);
            presenter.loadFirstPage();
        }
    }

    public final void loadMore() {
        if (!srlRefresh.isRefreshing()) {
            // Disables the swipe while a next page loads, so a pull cannot start a first-page
            // reload in the middle of paging; appendData enables it again.
            srlRefresh.setEnabled(false);
            presenter.loadNextPage();
        }
    }

    public void setPresenter(LeaveCancelListPresenter presenter) {
        this.presenter = presenter;
    }

    public final void openLeaveCancelDetail(LeaveCancel leaveCancel) {
        ManLeaveCancelFragment fragment = new ManLeaveCancelFragment();
        fragment.setPresenter(new LeaveCancelDetailPresenter(fragment, getContext(), leaveCancel));
        startFragment(fragment);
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
    public void appendData(List<ManLeaveCancel> data, boolean isLastPage) {
        srlRefresh.setEnabled(true);
        adapter.setEnableLoadMore(true);
        adapter.addData(data);
        // loadMoreEnd marks that no further pages exist, while loadMoreComplete lets the next
        // scroll to the end call loadMore again.
        if (isLastPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showData(List<ManLeaveCancel> data, boolean hasMore) {
        srlRefresh.setRefreshing(false);
        // Copied so that the adapter's later addData appends go into its own list, not into the
        // list the caller passed.
        adapter.setNewData(new ArrayList<>(data));
        // When there are no more pages, load-more stays disabled from loadData or onRefresh, and
        // loadMoreEnd marks the list as finished.
        if (hasMore) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
