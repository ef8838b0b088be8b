/*
 * Shows roster arrangements for a chosen work group, worksite and date range: a vertical list of
 * arrangements loaded page by page, beside a horizontal header list of legend labels and dates.
 * Filter values, paging counters, loaded rows, display flags and multiple-select mode live in the
 * shared RosterModuleData model reached through getModel, not in this fragment. The filter buttons
 * lead to search(), which resets paging, asks the presenter to load and rebuilds the adapters. The
 * view callbacks showRosterArranges and showNoMoreRosterArranges then append rows or stop paging.
 * Lookup choices arrive as EventBus events matched against this fragment's hashCode. Nodes
 * reported through onNodeChecked collect in selectedItems, which openDetail hands to a detail
 * screen.
 */
package com.zaldator.m18roster.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.LeaveAppDetailPresenter;
import com.zaldator.m18mobile.LeaveRequestPresenter;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.RosterArrange;
import com.zaldator.m18mobile.RosterDateUtil;
import com.zaldator.m18mobile.RosterDisplayOptionPresenter;
import com.zaldator.m18mobile.RosterMainPresenter;
import com.zaldator.m18mobile.RosterMainView;
import com.zaldator.m18mobile.RosterModuleData;
import com.zaldator.m18mobile.RosterSettings;
import com.zaldator.m18mobile.TreeNode;
import com.zaldator.m18mobile.TreeNodeChild;
import com.zaldator.m18mobile.WorkGroupSearchEvent;
import com.zaldator.m18roster.R;
import com.zaldator.m18roster.R2;
import com.zaldator.m18roster.adapter.RosterArrangeAdapter;
import com.zaldator.m18roster.adapter.RosterDateAdapter;
import com.zaldator.m18roster.adapter.RosterMoreDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RosterMainFragment extends BaseMvpFragment implements RosterMainView {
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_add)
    public ImageView ivArrow;
    @BindView(R2.id.roster_work_group)
    public LookupFieldHorizontal rosterWorkGroup;
    @BindView(R2.id.roster_worksite)
    public LookupFieldHorizontal rosterWorksite;
    @BindView(R2.id.dv_filter)
    public DropDownMenuView dvFilter;
    @BindView(R2.id.sfv_search)
    public SearchFilterView sfvSearch;
    @BindView(R2.id.btn_cancel)
    public Button btnCancel;
    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R2.id.ldp_start_date)
    public TimeFieldHorizontal ldpStartDate;
    @BindView(R2.id.ldp_end_date)
    public TimeFieldHorizontal ldpEndDate;
    @BindView(R2.id.roster_arrange)
    public RecyclerView rosterArrange;
    @BindView(R2.id.date)
    public RecyclerView date;
    @BindView(R2.id.finish_selection)
    public TextView finishSelection;
    @BindView(R2.id.cancel)
    public TextView cancel;
    public RosterMainPresenter presenter;
    /**
     * Null until the first search() builds it; each later search replaces it with a new adapter
     * over the model's fresh list.
     */
    public RosterArrangeAdapter arrangeAdapter;
    /**
     * Created only on the first search(); later searches keep it, and showRosterArranges replaces
     * its data.
     */
    public RosterDateAdapter dateAdapter;
    /**
     * Nodes checked in multiple-select mode, in check order; cleared by the cancel label and
     * whenever the fragment is shown again.
     */
    public final List<TreeNode> selectedItems = new ArrayList<>();
    /**
     * Holds the last dialog built by showMoreDetail, so openDetail can close it before moving to
     * another screen.
     */
    public Dialog moreDetailDialog;

    public RosterMainFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18roster_fragment_roster_main;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.m18roster_name);
        finishSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own label holds the mode. The first tap enters multiple select. The
                // next tap, with at least one node selected, opens the detail for the whole
                // selection with NodeKind EMPTY and no code.
                if (String.valueOf(finishSelection.getText()).equals(getString(R.string.m18roster_button_multiple))) {
                    getModel(RosterModuleData.class).setMultipleSelect(true);
                    cancel.setVisibility(View.VISIBLE);
                    finishSelection.setText(getString(R.string.m18roster_button_multiple_finish));
                } else {
                    // With nothing selected the tap does nothing and the screen stays in
                    // multiple-select mode.
                    if (!selectedItems.isEmpty()) {
                        openDetail(selectedItems, TreeNodeChild.NodeKind.EMPTY.getNumber(), "");
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSelection.setText(getString(R.string.m18roster_button_multiple));
                getModel(RosterModuleData.class).setMultipleSelect(false);
                // Rebinding the model's list redraws every row now that multiple-select is off.
                arrangeAdapter.setNewData(getModel(RosterModuleData.class).getRosterArranges());
                cancel.setVisibility(View.GONE);
                selectedItems.clear();
            }
        });

        ivBack.setOnClickListener(this::onBackClick);
        sfvSearch.setOnClickListener(this::onSearchClick);
        btnCancel.setOnClickListener(this::onCancelClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        rosterWorkGroup.setOnLookupListener(this::onWorkGroupLookup);
        // search() refuses to run while this field is null or empty.
        rosterWorkGroup.setRequire(true);
        rosterWorksite.setOnLookupListener(this::onWorksiteLookup);
        ivArrow.setOnClickListener(this::onArrowClick);
        // Both dates start from the values held in the shared model.
        ldpStartDate.setValue(getModel(RosterModuleData.class).getStartDate());
        ldpStartDate.setRequire(true);
        ldpEndDate.setValue(getModel(RosterModuleData.class).getEndDate());
        ldpEndDate.setRequire(true);

        // Each check pairs the newly picked date with the other field's current value and hands
        // isDateRangeValid's answer back to the field.
        ldpStartDate.setBeforeDateSelectListener(this::validateStartDate);
        ldpEndDate.setBeforeDateSelectListener(this::validateEndDate);

        rosterWorkGroup.setLabel(R.string.m18roster_work_group);
        rosterWorksite.setLabel(R.string.m18roster_worksite);
        // The filter menu starts open, so the criteria are set before any list appears.
        dvFilter.open();
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onSearchClick(View view) {
        toggleFilterMenu();
    }

    private void onCancelClick(View view) {
        closeFilterOrBack();
    }

    private void onConfirmClick(View view) {
        search();
    }

    /**
     * Both lookups go through the presenter; the choices come back as EventBus events handled
     * further down.
     */
    private void onWorkGroupLookup(View view) {
        presenter.lookupWorkGroup();
    }

    private void onWorksiteLookup(View view) {
        presenter.lookupWorksite();
    }

    /**
     * When this fragment is shown again, onHiddenChanged decides whether the new settings call for
     * a reload.
     */
    private void onArrowClick(View view) {
        RosterDisplayOptionFragment fragment = new RosterDisplayOptionFragment();
        fragment.setPresenter(new RosterDisplayOptionPresenter(fragment));
        startFragment(fragment);
    }

    private boolean validateStartDate(String startDate) {
        return isDateRangeValid(startDate, ldpEndDate.getValue());
    }

    private boolean validateEndDate(String endDate) {
        return isDateRangeValid(ldpStartDate.getValue(), endDate);
    }

    public final void search() {
        // Without a work group only a tip is shown; the model, the adapters and the menu stay
        // unchanged.
        if (rosterWorkGroup.getValue() == null || rosterWorkGroup.getValue().isEmpty()) {
            showMessage(R.string.m18roster_tip);
            return;
        }
        // Marking a search changes two things: Cancel then only closes the menu, and a changed
        // display setting triggers a reload in onHiddenChanged.
        getModel(RosterModuleData.class).setSearched(true);
        if (dvFilter.isOpen()) {
            dvFilter.close();
        }
        if (arrangeAdapter != null) {
            arrangeAdapter.setEnableLoadMore(true);
        }
        // The page counter and the row list are reset before the load, so the new results start a
        // clean list rather than appending to the previous search.
        getModel(RosterModuleData.class).setPage(1);
        getModel(RosterModuleData.class).setRosterArranges(new ArrayList<>());
        presenter.loadRosterArranges(ldpStartDate.getValue(), ldpEndDate.getValue());
        rosterArrange.setLayoutManager(new LinearLayoutManager(context));
        // The adapter wraps the list that the model holds after the reset, the same list that
        // showRosterArranges later appends to.
        arrangeAdapter = new RosterArrangeAdapter(getModel(RosterModuleData.class).getRosterArranges(), this);
        arrangeAdapter.bindToRecyclerView(rosterArrange);
        arrangeAdapter.setLoadMoreView(new LoadMoreFooterView());
        arrangeAdapter.setOnLoadMoreListener(this::loadMoreRosters, rosterArrange);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        date.setLayoutManager(layoutManager);
        // The date list is built only once, from the range current at that time;
        // showRosterArranges supplies the up-to-date range on every page.
        if (dateAdapter == null) {
            dateAdapter = new RosterDateAdapter(
                    RosterDateUtil.getDatesBetween(
                            ldpStartDate.getValue(),
                            ldpEndDate.getValue()
                    ), this);
            dateAdapter.bindToRecyclerView(date);
        }

        // Links the header list to the arrangement adapter, which is rebuilt on every search, so
        // the link must be made again each time.
        arrangeAdapter.attachDateRecyclerView(date);
    }

    /**
     * Ordering uses plain String.compareTo, so it follows calendar order only when both values
     * share one zero-padded, year-first format. If either value is empty, the range is accepted,
     * so one filled field never blocks a choice. Equal values also pass. The method returns false
     * and shows an error only when the start sorts after the end.
     */
    public final boolean isDateRangeValid(String startDate, String endDate) {
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            if (startDate.compareTo(endDate) > 0) {
                showMessage(R.string.m18roster_message_date_error);
                return false;
            }
        }

        return true;
    }

    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    @Override
    public void onNodeChecked(TreeNode node, int innerNodePosition, boolean isChecked) {
        if (isChecked) {
            selectedItems.add(node);
        } else {
            selectedItems.remove(node);
        }

        if (selectedItems.isEmpty()) {
            finishSelection.setText(getString(R.string.m18roster_button_multiple_finish));
        } else {
            finishSelection.setText(getString(R.string.m18roster_button_multiple_finish_selection) +
                    "(" + selectedItems.size() + ")");
        }
    }

    @Override
    public void showMoreDetail(List<TreeNodeChild> treeNodeChildren, TreeNode node) {
        moreDetailDialog = new Dialog(getHostActivity());
        View view = getLayoutInflater().inflate(R.layout.m18roster_fragment_roster_more_detail, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        TextView title = view.findViewById(R.id.date_time);
        title.setText(node.getName());
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        new RosterMoreDetailAdapter(treeNodeChildren, this, node).bindToRecyclerView(recyclerView);
        moreDetailDialog.setContentView(view);
        moreDetailDialog.show();
    }

    public final void toggleFilterMenu() {
        if (dvFilter.isOpen()) {
            dvFilter.close();
        } else {
            dvFilter.open();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshAdapter();
            selectedItems.clear();
            if (getModel(RosterModuleData.class).isMultipleSelect()) {
                finishSelection.setText(getString(R.string.m18roster_button_multiple_finish));
            } else {
                finishSelection.setText(getString(R.string.m18roster_button_multiple));
            }
            if (getModel(RosterModuleData.class).isNeedRefresh() || getModel(RosterModuleData.class).isSearched() && getModel(RosterSettings.class).isModified()) {
                if (arrangeAdapter != null) {
                    // Paging is switched off while the list is reset; showRosterArranges turns it
                    // back on when rows arrive.
                    arrangeAdapter.setEnableLoadMore(false);
                }
                getModel(RosterModuleData.class).setPage(1);
                getModel(RosterModuleData.class).setRosterArranges(new ArrayList<>());
                presenter.loadRosterArranges(ldpStartDate.getValue(), ldpEndDate.getValue());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupResult(LookupSelectedEvent event) {
        if (hashCode() == event.getRequestId()) {
            rosterWorksite.setValue(event.getLookupResult().getStCode());
            presenter.selectWorksite(event.getLookupResult().getStId());
        }
    }

    /**
     * After a search, Cancel only folds the menu away. Before any search there is no list to
     * return to, so it also leaves the screen.
     */
    public final void closeFilterOrBack() {
        if (getModel(RosterModuleData.class).isSearched()) {
            if (dvFilter.isOpen()) {
                dvFilter.close();
            }
        } else {
            if (dvFilter.isOpen()) {
                dvFilter.close();
            }
            goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkGroupSearchEvent(WorkGroupSearchEvent event) {
        if (hashCode() == event.getTargetHashCode()) {
            if (arrangeAdapter != null) {
                arrangeAdapter.setEnableLoadMore(false);
            }
            getModel(RosterModuleData.class).setPage(1);
            getModel(RosterModuleData.class).setRosterArranges(new ArrayList<>());
            getModel(RosterModuleData.class).setLeaveTypes(new HashMap<>());
            getModel(RosterModuleData.class).setFilterText("");
            ivArrow.setVisibility(View.VISIBLE);
            rosterWorkGroup.setValue(event.getWorkGroup().getDescAndCode());
            presenter.selectWorkGroup(event.getWorkGroup());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshAdapter() {
        if (arrangeAdapter != null) {
            arrangeAdapter.notifyDataSetChanged();
        }
    }

    // Pages hold ten records; loading stops once the record limit is reached.
    public final void loadMoreRosters() {
        // A record limit of "ALL" always loads. Any other limit must parse as an integer, or
        // parseInt throws. The page counter is read here but not advanced.
        if (!getModel(RosterModuleData.class).getRecordLimit().equals("ALL")) {
            // Take a limit of 25: 25 / 10 is 2, so page 1 loads. At page 2, another load happens
            // only while fewer than 25 rows are held, because 25 % 10 leaves a partial page. A
            // limit of 20 stops at page 2 whatever the row count.
            if (getModel(RosterModuleData.class).getPage() < Integer.parseInt(getModel(RosterModuleData.class).getRecordLimit()) / 10) {
                presenter.loadRosterArranges(ldpStartDate.getValue(), ldpEndDate.getValue());
            } else {
                if (getModel(RosterModuleData.class).getRosterArranges().size() < Integer.parseInt(getModel(RosterModuleData.class).getRecordLimit())) {
                    if (Integer.parseInt(getModel(RosterModuleData.class).getRecordLimit()) % 10 != 0) {
                        presenter.loadRosterArranges(ldpStartDate.getValue(), ldpEndDate.getValue());
                    } else {
                        if (arrangeAdapter != null) {
                            arrangeAdapter.setEnableLoadMore(false);
                        }

                    }
                } else {
                    if (arrangeAdapter != null) {
                        arrangeAdapter.setEnableLoadMore(false);
                    }

                }
            }
        } else {
            presenter.loadRosterArranges(ldpStartDate.getValue(), ldpEndDate.getValue());
        }
    }


    /**
     * Must be called before any listener fires, because lookups, search and paging all go through
     * this presenter.
     */
    public void setPresenter(RosterMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openDetail(List<TreeNode> treeNodes, int dateType, String code) {
        if (moreDetailDialog != null && moreDetailDialog.isShowing()) {
            moreDetailDialog.cancel();
        }
        if (dateType == TreeNodeChild.NodeKind.LEAVE.getNumber()) {
            TreeNode treeNode = treeNodes.get(0);
            long fixId = 0L;
            String path = "";
            for (TreeNodeChild treeNodeChild : treeNode.getChildren()) {
                if (treeNodeChild.getType() == TreeNodeChild.NodeKind.LEAVE.getNumber()) {
                    fixId = treeNodeChild.getFixId();
                    path = treeNodeChild.getPath();
                }
            }
            LeaveAppDetailFragment fragment = new LeaveAppDetailFragment();
            fragment.setPresenter(new LeaveAppDetailPresenter(fragment, treeNode.getId(), fixId, path));
            startFragment(fragment);
        } else {
            RosterArrangeDetailFragment fragment = new RosterArrangeDetailFragment();
            LeaveRequestPresenter presenter = new LeaveRequestPresenter(fragment, treeNodes, dateType, code);
            fragment.setArguments(new Bundle());
            fragment.setPresenter(presenter);
            startFragment(fragment);
        }
    }

    @Override
    public void showRosterArranges(List<RosterArrange> rosterArranges) {
        List<RosterArrange> result = getModel(RosterModuleData.class).getRosterArranges();
        result.addAll(rosterArranges);
        getModel(RosterModuleData.class).setRosterArranges(result);
        arrangeAdapter.setNewData(result);
        arrangeAdapter.setEnableLoadMore(true);
        List<String> dateString = RosterDateUtil.getDatesBetween(ldpStartDate.getValue(),
                ldpEndDate.getValue());

        // The header starts with legend labels in a fixed order: rest day, holiday, one label per
        // leave type, then the "close" variants of each. The dates come after them. For example,
        // rest day and holiday on, plus two leave types shown, give four labels before the first
        // date. Leave labels follow the map's iteration order.
        List<String> type = new ArrayList<>();
        if (getModel(RosterModuleData.class).isDisplayRestDay()) {
            type.add(getString(R.string.m18roster_display_rd));
        }
        if (getModel(RosterModuleData.class).isDisplayHoliday()) {
            type.add(getString(R.string.m18roster_display_hol));
        }
        if (getModel(RosterModuleData.class).isDisplayLeave() && getModel(RosterModuleData.class).getLeaveTypes() != null &&
                !getModel(RosterModuleData.class).getLeaveTypes().isEmpty()) {
            for (String s : getModel(RosterModuleData.class).getLeaveTypes().values()) {
                type.add(s + " " + getString(R.string.m18roster_display_leave));
            }
        }

        if (getModel(RosterModuleData.class).isDisplayRestDayClose()) {
            type.add(getString(R.string.m18roster_display_rd_close));
        }
        if (getModel(RosterModuleData.class).isDisplayHolidayClose()) {
            type.add(getString(R.string.m18roster_display_hol_close));
        }
        if (getModel(RosterModuleData.class).isDisplayLeaveClose() && getModel(RosterModuleData.class).getLeaveTypes() != null && !getModel(RosterModuleData.class).getLeaveTypes().isEmpty()) {
            for (String s : getModel(RosterModuleData.class).getLeaveTypes().values()) {
                type.add(s + " " + getString(R.string.m18roster_display_leave_close));
            }
        }
        type.addAll(dateString);
        dateAdapter.setNewData(type);
    }

    @Override
    public void showNoMoreRosterArranges() {
        List<RosterArrange> result = getModel(RosterModuleData.class).getRosterArranges();
        arrangeAdapter.setNewData(result);
        arrangeAdapter.setEnableLoadMore(false);

    }

}
