/*
 * Shows the user's pending workflow tasks as a paged, pull-to-refresh list with a filter panel for
 * keyword, date range and sort order. Checkboxes drive batch approve or reject, and each task can
 * be approved or rejected on its own through a confirm dialog. The fragment is the view of a
 * WorkflowPresenter: taps become presenter calls, and the WorkflowView callbacks update the list.
 * notifyWorkflowUpdated broadcasts a WorkflowUpdatedEvent that this fragment also handles by
 * reloading. The MyWorkflowFilter field is the applied filter and the widgets are a draft, as in
 * MonitorFragment. Rx subscriptions passed to addDisposable are disposed in onDestroy.
 */
package com.zaldator.m18workflow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.ResourceUtils;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.WorkflowPresenter;
import com.zaldator.m18mobile.WorkflowUpdatedEvent;
import com.zaldator.m18mobile.WorkflowView;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.activity.MiddleActivity;
import com.zaldator.m18workflow.adapter.MyWorkflowAdapter;
import com.zaldator.m18workflow.model.MyWorkflow;
import com.zaldator.m18workflow.model.MyWorkflowFilter;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My request fragment, display list of user workflow requests to approve/reject
 *
 * @see com.zaldator.m18base.base.BaseFragment
 */
public class MyWorkflowFragment extends BaseFragment implements WorkflowView {
    /**
     * [M18-Workflow]Field: [BindView]Button
     */
    @BindView(R2.id.btn_cancel)
    public Button btnCancel;
    /**
     * [M18-Workflow]Field: [BindView]Button
     */
    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    /**
     * [M18-Workflow]Field: [BindView]DropDownMenuView
     */
    @BindView(R2.id.dv_filter)
    public DropDownMenuView dvFilter;
    @BindView(R2.id.tv_pass)
    public TextView tvPass;
    @BindView(R2.id.tv_reject)
    public TextView tvReject;
    @BindView(R2.id.tv_select)
    public TextView tvSelect;
    /**
     * True means the next tvSelect tap checks every row and the label reads select-all. It is
     * false once everything is checked, and the label then offers to clear.
     */
    public boolean selectAll = true;
    /**
     * [M18-Workflow]Field: [BindView]SearchFilterView
     */
    @BindView(R2.id.sfv_search)
    public SearchFilterView sfvSearch;
    /**
     * [M18-Workflow]Field: [BindView]RecyclerView, List of MyWorkflow
     */
    @BindView(R2.id.rv_my)
    public RecyclerView rvMy;
    /**
     * [M18-Workflow]Field: [BindView]SwipeRefreshLayout
     */
    @BindView(R2.id.srl_refresh)
    public SwipeRefreshLayout srlRefresh;
    /**
     * [M18-Workflow]Field: [BindView]MaterialEditText
     */
    @BindView(R2.id.met_search)
    public MaterialEditText metSearch;
    /**
     * [M18-Workflow]Field: [BindView]TimeFieldHorizontal
     */
    @BindView(R2.id.ldp_start_date)
    public TimeFieldHorizontal ldpStartDate;
    /**
     * [M18-Workflow]Field: [BindView]TimeFieldHorizontal
     */
    @BindView(R2.id.ldp_end_date)
    public TimeFieldHorizontal ldpEndDate;
    /**
     * [M18-Workflow]Field: [BindView]ComboFieldHorizontal, Select workflow instance sort by
     */
    @BindView(R2.id.lcb_sort)
    public ComboFieldHorizontal lcbSort;
    /**
     * Created in initView; list, row and dialog methods depend on it.
     */
    public MyWorkflowAdapter adapter;
    /**
     * Set through setPresenter; all loads and approve or reject actions go through it.
     */
    public WorkflowPresenter presenter;
    /**
     * The applied filter. The widgets are written from it on panel open and it is overwritten only
     * in readFilterFromViews.
     */
    public MyWorkflowFilter filter = new MyWorkflowFilter();
    /**
     * Collects subscriptions from addDisposable so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * [M18-Workflow]Method: [onEvent]onPassClick
     * This will be called when tvPass on click
     *
     * @param view the view click on
     */
    private void onPassClick(final View view) {
        showPassAllDialog();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onSelectAllClick
     * This will be called when tvSelect on click
     *
     * @param view the view click on
     */
    private void onSelectAllClick(final View view) {
        // The label is set for the state after the toggle. Example: selectAll true leads to the
        // not-all label, all rows checked and the flag false.
        if (this.selectAll) {
            this.tvSelect.setText(R.string.m18base_select_all_not);
        } else {
            this.tvSelect.setText(R.string.m18base_select_all);
        }
        toggleSelectAll();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onRejectClick
     * This will be called when tvReject on click
     *
     * @param view the view click on
     */
    private void onRejectClick(final View view) {
        showRejectAllDialog();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onFilterClick called when sfvSearch on click
     *
     * @param view the view click on
     */
    private void onFilterClick(final View view) {
        toggleFilter();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onSearchClick called when btnConfirm on click
     *
     * @param view the view click on
     */
    private void onSearchClick(final View view) {
        search();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onCancelClick
     * This will be called when btnCancel on click
     *
     * @param view the view click on
     */
    private void onCancelClick(final View view) {
        dvFilter.close();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onItemClick called when an adapter item is clicked
     * open detail page of workflow instance
     *
     * @param adapter  the adapter for workflow
     * @param view     the view click on
     * @param position the item position
     */
    private void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        this.presenter.openDetail(this.adapter.getItem(position));
    }

    /**
     * [M18-Workflow]Method: [onEvent]onItemChildClick called when adapter on itemChild click,
     * updates the select-all label from the check state of the items
     *
     * @param adapter  the adapter for workflow
     * @param view     the view click on
     * @param position the item position
     */
    private void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The adapter handles the tap first, before any check state is read below.
        this.adapter.onItemChildClick(adapter, view, position);
        if (!this.selectAll) {
            final MyWorkflow workflow = this.adapter.getItem(position);
            if (workflow != null && !workflow.isCheck()) {
                this.selectAll = !this.selectAll;
                this.tvSelect.setText(R.string.m18base_select_all);
            }
        }
        // Recounts over the presenter's list and sets flag and label from the result, replacing
        // what the block above set. All rows checked means the next tap clears; otherwise it
        // checks all. An empty list has no unchecked row, so it counts as all checked.
        boolean allChecked = true;
        for (final MyWorkflow workflow : this.presenter.getList()) {
            if (!workflow.isCheck()) {
                allChecked = false;
                break;
            }
        }
        if (allChecked) {
            this.selectAll = false;
            this.tvSelect.setText(R.string.m18base_select_all_not);
        } else {
            this.selectAll = true;
            this.tvSelect.setText(R.string.m18base_select_all);
        }
    }

    private boolean isValidStartDate(final String date) {
        return checkDateRange(date, ldpEndDate.getValue());
    }

    private boolean isValidEndDate(final String date) {
        return checkDateRange(ldpStartDate.getValue(), date);
    }

    /**
     * Runs only after Confirm in showApproveDialog, with the id captured when the dialog opened.
     */
    private void approve(final long instanceId, final AppDialog dialog) {
        this.presenter.approve(instanceId);
    }

    /**
     * Acts on whatever rows are checked at the moment Confirm is pressed.
     */
    private void passAll(final AppDialog dialog) {
        this.presenter.passChecked();
    }

    /**
     * Runs only after Confirm in showRejectDialog.
     */
    private void reject(final long instanceId, final AppDialog dialog) {
        this.presenter.reject(instanceId);
    }

    private void rejectAll(final AppDialog dialog) {
        this.presenter.rejectChecked();
    }

    /**
     * Swipe handler with no isRefreshing guard, because a user swipe has already set the layout
     * refreshing and refreshData would then do nothing.
     */
    private void reloadList() {
        this.adapter.hideEmptyView();
        this.adapter.setNewData(null);
        this.adapter.setEnableLoadMore(false);
        this.presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_my_workflow;
    }

    @Override
    public void navigateToWorkflow(final MyWorkflow workflow) {

        // Same keys as MonitorFragment.openDetail, but the id comes from getInstanceId and type is
        // 0.
        final Intent intent = new Intent(this.context, MiddleActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putLong("InstanceId", workflow.getInstanceId());
        bundle.putString("Module", workflow.getModule());
        bundle.putLong("DocumentId", workflow.getDocumentId());
        bundle.putInt("type", 0);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    public void setPresenter(final WorkflowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        metSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Strip line breaks from the search keyword
                int i = editable.length();
                while (i > 0) {
                    // Walks backwards, guarding the index because each replace fires this watcher
                    // again and may shorten the text.
                    if (i <= editable.length() && editable.subSequence(i - 1, i).toString().equals("\n")) {
                        editable.replace(i - 1, i, "");
                    }
                    i--;
                }
            }
        });
        this.srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        this.srlRefresh.setOnRefreshListener(this::reloadList);
        this.tvPass.setOnClickListener(this::onPassClick);
        this.tvReject.setOnClickListener(this::onRejectClick);

        dvFilter.setOpenListener(this::bindFilterToViews);
        sfvSearch.setOnClickListener(this::onFilterClick);
        btnConfirm.setOnClickListener(this::onSearchClick);
        btnCancel.setOnClickListener(this::onCancelClick);

        this.rvMy.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter also receives the fragment itself as its second argument.
        this.adapter = new MyWorkflowAdapter(null, this);
        this.adapter.bindToRecyclerView(this.rvMy);
        this.adapter.initEmptyView();
        this.adapter.setOnItemClickListener(this::onItemClick);
        // Checkbox taps arrive as child clicks and keep the select-all label in step.
        this.adapter.setOnItemChildClickListener(this::onItemChildClick);
        this.adapter.setLoadMoreView(new LoadMoreFooterView());
        this.adapter.setOnLoadMoreListener(this::loadMoreData, this.rvMy);
        this.adapter.disableLoadMoreIfNotFullPage();


        lcbSort.setItems(ResourceUtils.getStringArray(R.array.m18workflow_value_workflow_sort_by),
                ResourceUtils.getStringArray(R.array.m18workflow_label_workflow_sort_by));

        ldpStartDate.setBeforeDateSelectListener(this::isValidStartDate);
        ldpEndDate.setBeforeDateSelectListener(this::isValidEndDate);

        tvSelect.setOnClickListener(this::onSelectAllClick);
    }

    /**
     * Skipped during a full refresh. Swipe refresh is disabled until showList or setHasMore turns
     * it back on.
     */
    public final void loadMoreData() {
        if (!this.srlRefresh.isRefreshing()) {
            this.srlRefresh.setEnabled(false);
            this.presenter.loadMore();
        }
    }

    @Override
    public void showList(final boolean hasMore) {
        this.srlRefresh.setEnabled(true);
        this.srlRefresh.setRefreshing(false);
        // Replaces all rows with the presenter's list, re-arms load-more if more pages exist,
        // otherwise marks the end.
        this.adapter.setNewData(this.presenter.getList());
        if (hasMore) {
            this.adapter.setEnableLoadMore(true);
        } else {
            this.adapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty() {
        this.srlRefresh.setRefreshing(false);
        this.adapter.setNewData(null);
        this.adapter.showEmptyTip();
    }

    @Override
    public void showError(final String message) {
        this.srlRefresh.setRefreshing(false);
        this.adapter.setNewData(null);
        this.adapter.showErrorTip(message);
    }

    @Override
    public void setHasMore(final boolean hasMore) {
        // Load-more answer: it passes no new list and only redraws the rows the adapter holds.
        this.srlRefresh.setEnabled(true);
        this.adapter.setEnableLoadMore(true);
        this.adapter.notifyDataSetChanged();
        if (hasMore) {
            this.adapter.loadMoreComplete();
        } else {
            this.adapter.loadMoreEnd();
        }
    }

    @Override
    public void removeItem(final long instanceId) {
        // Edits the adapter's own list. The break stops the for-each before it reads the changed
        // list, which would throw ConcurrentModificationException. setNewData then redraws, also
        // when no row matched.
        final List<MyWorkflow> workflowList = this.adapter.getData();
        for (final MyWorkflow workflow : workflowList) {
            if (workflow.getInstanceId() == instanceId) {
                workflowList.remove(workflow);
                break;
            }
        }
        this.adapter.setNewData(workflowList);
    }

    /**
     * Opening reloads the widgets from filter first.
     */
    public final void toggleFilter() {
        if (this.dvFilter.isOpen()) {
            this.dvFilter.close();
        } else {
            bindFilterToViews();
            this.dvFilter.open();
        }
    }

    @Override
    public MyWorkflowFilter getFilter() {
        return this.filter;
    }

    @Override
    public void showRejectDialog(final long instanceId) {
        // Confirm calls reject for the captured id and Cancel only dismisses; showApproveDialog
        // follows the same pattern.
        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(getString(R.string.m18workflow_dialog_message));
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> reject(instanceId, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel, AppDialog::dismiss);
        builder.create(this.context).show();
    }

    @Override
    public void showApproveDialog(final long instanceId) {
        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(getString(R.string.m18workflow_dialog_message));
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> approve(instanceId, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel, AppDialog::dismiss);
        builder.create(this.context).show();
    }

    public void showPassAllDialog() {
        // The batch dialogs capture no ids; the checked set is read when Confirm is pressed.
        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(getString(R.string.m18workflow_dialog_message));
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::passAll);
        builder.setNegativeButton(R.string.m18base_btn_cancel, AppDialog::dismiss);
        builder.create(this.context).show();
    }

    public void showRejectAllDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(getString(R.string.m18workflow_dialog_message));
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::rejectAll);
        builder.setNegativeButton(R.string.m18base_btn_cancel, AppDialog::dismiss);
        builder.create(this.context).show();
    }

    public final void setAllChecked(final boolean isChecked) {
        // Sets every row's check state through the adapter; it does not touch selectAll or the
        // label.
        this.adapter.checkAll(isChecked);
    }

    public void refreshFilter() {
        bindFilterToViews();
    }

    @Override
    public void search() {
        // The filter is read before refreshData, so the reload starts with filter already holding
        // the panel's values.
        readFilterFromViews();
        this.dvFilter.close();
        refreshData();
    }

    public final void refreshData() {
        // Guarded by isRefreshing so repeated triggers start at most one reload. It clears rows,
        // shows the spinner and blocks load-more before loadData.
        if (!this.srlRefresh.isRefreshing()) {
            this.adapter.hideEmptyView();
            this.adapter.setNewData(null);
            this.srlRefresh.setRefreshing(true);
            this.adapter.setEnableLoadMore(false);
            this.presenter.loadData();
        }
    }

    public final void bindFilterToViews() {
        this.metSearch.setText(filter.getKeyword());
        this.ldpStartDate.setValue(filter.getDateFrom());
        this.ldpEndDate.setValue(filter.getDateTo());
        this.lcbSort.setSelection(filter.getSortBy());
    }

    public final void readFilterFromViews() {
        // A null text is stored as an empty keyword.
        this.filter.setKeyword(this.metSearch.getText() != null ? this.metSearch.getText().toString() : "");
        this.filter.setDateFrom(this.ldpStartDate.getValue());
        this.filter.setDateTo(this.ldpEndDate.getValue());
        this.filter.setSortBy(this.lcbSort.getSelection());
    }

    public final void toggleSelectAll() {
        // Applies the current flag, then flips it: true checks all and leaves false, false clears
        // all and leaves true.
        this.setAllChecked(this.selectAll);
        this.selectAll = !this.selectAll;
    }

    /**
     * [M18-Workflow]Method: [method]checkDateRange check whether the date range is correct
     *
     * @param startDate date from
     * @param endDate   date to
     */
    public final boolean checkDateRange(final String startDate, final String endDate) {
        // String comparison: a blank side passes, equal values pass, and only start > end shows
        // the error and returns false.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)
                && startDate.compareTo(endDate) > 0) {
            showMessage(R.string.m18workflow_message_date_error);
            return false;
        }
        return true;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Once onDestroy has disposed the composite, RxJava disposes any disposable added later
        // straight away.
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the base class tears down.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public SchedulerProvider getSchedulers() {
        // Returns the shared SchedulerProvider instance rather than a per-fragment one.
        return SchedulerProvider.getInstance();
    }

    /** A task action ended: the confirm dialog has closed itself; this list and the history reload. */
    @Override
    public void notifyWorkflowUpdated() {
        // This fragment and MonitorFragment both declare MAIN-thread handlers for this event type.
        EventBus.getDefault().post(new WorkflowUpdatedEvent());
    }

    /** A task was acted on, from its detail page or the task list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowUpdatedEvent(WorkflowUpdatedEvent event) {
        // Deferred onto the layout's queue; refreshData's guard drops it if a reload is already
        // running.
        srlRefresh.post(this::refreshData);
    }
}
