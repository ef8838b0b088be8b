/*
 * Shows a paged, pull-to-refresh list of workflow instances for monitoring, with a drop-down panel
 * that filters by keyword, date range, status and sort order. The fragment is the view side of a
 * MonitorPresenter. User actions such as pull, scroll to end, row tap and Confirm become presenter
 * calls, and the MonitorView callbacks (showList, showMoreList, showEmpty, showError, openDetail)
 * update the screen. The MonitorFilter field holds the applied filter, and the panel widgets are
 * only a draft: they are copied in from the filter each time the panel opens and copied back only
 * on Confirm. initView must run before the list methods because it creates the adapter and wires
 * the listeners, and setPresenter must be called before the first load.
 */
package com.zaldator.m18workflow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.MonitorPresenter;
import com.zaldator.m18mobile.MonitorView;
import com.zaldator.m18mobile.ResourceUtils;
import com.zaldator.m18mobile.RetrieveTaskEvent;
import com.zaldator.m18mobile.WorkflowUpdatedEvent;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.activity.MiddleActivity;
import com.zaldator.m18workflow.adapter.MonitorAdapter;
import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MonitorFilter;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Monitoring fragment, display list of workflow data.
 *
 * @see com.zaldator.m18base.base.BaseFragment
 * @see MonitorView
 */
public class MonitorFragment extends BaseFragment implements MonitorView {
    /**
     * [M18-Workflow]Field: [BindView]SearchFilterView
     */
    @BindView(R2.id.sfv_search)
    public SearchFilterView sfvSearch;
    /**
     * [M18-Workflow]Field: [BindView]RecyclerView, List of Monitor
     */
    @BindView(R2.id.rv_monitor)
    public RecyclerView rvMonitor;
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
     * [M18-Workflow]Field: [BindView]TimeFieldHorizontal, Select Start Date
     */
    @BindView(R2.id.ldp_start_date)
    public TimeFieldHorizontal ldpStartDate;
    /**
     * [M18-Workflow]Field: [BindView]TimeFieldHorizontal, Select End Date
     */
    @BindView(R2.id.ldp_end_date)
    public TimeFieldHorizontal ldpEndDate;
    /**
     * [M18-Workflow]Field: [BindView]ComboFieldHorizontal, Select workflow instance status
     */
    @BindView(R2.id.lcb_status)
    public ComboFieldHorizontal lcbStatus;
    /**
     * [M18-Workflow]Field: [BindView]ComboFieldHorizontal, Select workflow instance sort by
     */
    @BindView(R2.id.lcb_sort)
    public ComboFieldHorizontal lcbSort;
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
    /**
     * Created in initView and null before it, so every list and row method depends on initView
     * having run.
     */
    public MonitorAdapter adapter;
    /**
     * Set through setPresenter; refreshData, reloadList, loadMoreData and row taps call it with no
     * null check.
     */
    public MonitorPresenter presenter;
    /**
     * The applied filter. Widgets are written from it on panel open and it changes only in
     * readFilterFromViews, so closing the panel without Confirm leaves it as it was.
     */
    public MonitorFilter filter = new MonitorFilter();

    /**
     * [M18-Workflow]Method: [onEvent]onSearchClick called when sfvSearch on click
     *
     * @param view the view click on
     */
    private void onSearchClick(final View view) {
        // Opening rebinds the widgets from filter, so edits left from a panel closed with Cancel
        // are discarded.
        toggleFilter();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onConfirmClick
     * This will be called when btnConfirm on click
     *
     * @param view the view click on
     */
    private void onConfirmClick(final View view) {
        search();
    }

    /**
     * [M18-Workflow]Method: [onEvent]onCancelClick
     * This will be called when btnCancel on click
     *
     * @param view the view click on
     */
    private void onCancelClick(final View view) {
        // Closing without readFilterFromViews drops any edits; the next open resets the widgets
        // from filter.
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
        // Reads the row from the fragment's adapter field, not the shadowing parameter, and leaves
        // to the presenter how the row is opened.
        this.presenter.openDetail(this.adapter.getItem(position));
    }

    /**
     * Before-select check for the start field: a start later than the end field's current value
     * shows the date error and returns false.
     */
    private boolean isValidStartDate(final String date) {
        return checkDateRange(date, ldpEndDate.getValue());
    }

    /**
     * Mirror of isValidStartDate: the picked end date is checked against the start field's current
     * value.
     */
    private boolean isValidEndDate(final String date) {
        return checkDateRange(ldpStartDate.getValue(), date);
    }

    /**
     * Swipe handler. It has no isRefreshing guard, because a user swipe has already put the layout
     * into the refreshing state, and refreshData would then do nothing. Load-more is switched off
     * so a footer load cannot run alongside the full reload.
     */
    private void reloadList() {
        this.adapter.setNewData(null);
        this.adapter.hideEmptyView();
        this.adapter.setEnableLoadMore(false);
        this.presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_monitor;
    }

    @Override
    public void openDetail(final Monitor monitor) {

        // Sends the instance id, module and document id to MiddleActivity under fixed keys, with
        // type 1; MyWorkflowFragment sends the same keys with type 0.
        final Intent intent = new Intent(this.context, MiddleActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putLong("InstanceId", monitor.getWorkflowId());
        bundle.putString("Module", monitor.getModule());
        bundle.putLong("DocumentId", monitor.getDocumentId());
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    public void setPresenter(final MonitorPresenter presenter) {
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
                // Walks backwards so a removal does not shift positions still to be checked.
                // Replacing text inside afterTextChanged fires the watcher again, which may
                // shorten the text further, so i <= length guards against indexes past the new
                // end. Example: "a\nb\n" (length 4) removes index 3, keeps b, removes index 1,
                // keeps a, leaving "ab".
                while (i > 0) {
                    if (i <= editable.length() && editable.subSequence(i - 1, i).toString().equals("\n")) {
                        editable.replace(i - 1, i, "");
                    }
                    i--;
                }
            }
        });

        this.srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        this.srlRefresh.setOnRefreshListener(this::reloadList);

        // Every time the drop-down opens, the widgets are reset from filter.
        dvFilter.setOpenListener(this::bindFilterToViews);
        sfvSearch.setOnClickListener(this::onSearchClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnCancel.setOnClickListener(this::onCancelClick);

        rvMonitor.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Starts with no rows; the first rows arrive through showList.
        this.adapter = new MonitorAdapter(null);
        this.adapter.bindToRecyclerView(this.rvMonitor);
        this.adapter.initEmptyView();
        // Tapping the empty or error view retries through refreshData.
        this.adapter.setOnEmptyClickListener(this::refreshData);
        this.adapter.setOnItemClickListener(this::onItemClick);
        this.adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the end of the list calls loadMoreData; disableLoadMoreIfNotFullPage keeps the
        // footer from firing when the first page does not fill the screen.
        this.adapter.setOnLoadMoreListener(this::loadMoreData, this.rvMonitor);
        this.adapter.disableLoadMoreIfNotFullPage();

        // Each date field checks a pick against the other field's current value before accepting
        // it.
        ldpStartDate.setBeforeDateSelectListener(this::isValidStartDate);
        ldpEndDate.setBeforeDateSelectListener(this::isValidEndDate);

        lcbStatus.setLabel(R.string.m18workflow_label_status);
        // Values are passed first and labels second, as the resource names show.
        lcbStatus.setItems(ResourceUtils.getStringArray(R.array.m18workflow_value_workflow_status),
                ResourceUtils.getStringArray(R.array.m18workflow_label_workflow_status));

        lcbSort.setLabel(R.string.m18workflow_label_sort_type);
        lcbSort.setItems(ResourceUtils.getStringArray(R.array.m18workflow_history_value_sort_by),
                ResourceUtils.getStringArray(R.array.m18workflow_history_label_sort_by));

    }

    /**
     * Skipped while a full refresh runs so a page is not appended to a list being replaced. Swipe
     * refresh stays disabled until showList or showMoreList turns it back on.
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
        // Replaces all rows with the presenter's list. With more pages, load-more is re-armed
        // (refreshData turned it off); otherwise the footer shows the end of the list.
        this.adapter.setNewData(this.presenter.getList());
        if (hasMore) {
            this.adapter.setEnableLoadMore(true);
        } else {
            this.adapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty() {
        // Clears the rows and shows the empty tip, whose tap calls refreshData.
        this.srlRefresh.setRefreshing(false);
        this.adapter.setNewData(null);
        this.adapter.showEmptyTip();
    }

    @Override
    public void showError(final String message) {
        // Same as showEmpty but the tip carries the presenter's message.
        this.srlRefresh.setRefreshing(false);
        this.adapter.setNewData(null);
        this.adapter.showErrorTip(message);
    }

    @Override
    public void showMoreList(final boolean hasMore) {
        // Answers a load-more. It passes no new list and only redraws what the adapter holds;
        // loadMoreComplete lets the footer trigger again and loadMoreEnd stops it.
        this.srlRefresh.setEnabled(true);
        this.adapter.setEnableLoadMore(true);
        this.adapter.notifyDataSetChanged();
        if (hasMore) {
            this.adapter.loadMoreComplete();
        } else {
            this.adapter.loadMoreEnd();
        }
    }

    /**
     * Open and close share one button; opening first reloads the widgets from filter.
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
    public MonitorFilter getFilter() {
        // Returns the field itself, so any caller sees the values last stored by
        // readFilterFromViews.
        return this.filter;
    }

    public void refreshFilter() {
        // Shows a filter changed in code in the panel widgets.
        bindFilterToViews();
    }

    public void search() {
        // The filter is read before refreshData, so the reload starts with filter already holding
        // the panel's values.
        readFilterFromViews();
        this.dvFilter.close();
        refreshData();
    }

    public final void refreshData() {
        // The isRefreshing guard lets events, empty-view taps and Confirm start at most one reload
        // at a time. Rows and empty view are cleared, the spinner shown and load-more blocked
        // before loadData.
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
        this.lcbStatus.setSelection(filter.getStatus());
        this.lcbSort.setSelection(filter.getSortBy());
    }

    public final void readFilterFromViews() {
        // A null text is stored as an empty keyword.
        this.filter.setKeyword(this.metSearch.getText() != null ? this.metSearch.getText().toString() : "");
        this.filter.setDateFrom(this.ldpStartDate.getValue());
        this.filter.setDateTo(this.ldpEndDate.getValue());
        this.filter.setStatus(this.lcbStatus.getSelection());
        this.filter.setSortBy(this.lcbSort.getSelection());
    }

    /**
     * [M18-Workflow]Method: [onEvent]onRetrieveTaskEvent
     * EventBus handler, reloads the list when a task event is received
     *
     * @param event the received event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrieveTaskEvent(RetrieveTaskEvent event) {
        // Posting on the layout's queue runs the reload after the current main-thread work has
        // finished.
        srlRefresh.post(this::refreshData);
    }

    /**
     * [M18-Workflow]Method: [method]checkDateRange check whether the date range is correct
     *
     * @param startDate date from
     * @param endDate   date to
     */
    public final boolean checkDateRange(final String startDate, final String endDate) {
        // Compares the values as strings, so order is character order. A blank start or end always
        // passes, and equal values compare to 0 and pass. Only start > end shows the error and
        // returns false.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)
                && startDate.compareTo(endDate) > 0) {
            showMessage(R.string.m18workflow_message_date_error);
            return false;
        }
        return true;
    }

    /** A task was acted on, from its detail page or the task list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowUpdatedEvent(WorkflowUpdatedEvent event) {
        // Deferred like onRetrieveTaskEvent; refreshData's guard drops it if a reload is already
        // running.
        srlRefresh.post(this::refreshData);
    }
}
