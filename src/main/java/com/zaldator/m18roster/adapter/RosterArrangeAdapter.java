/*
 * Binds each RosterArrange row into a horizontal strip of cells: opening balances, closing
 * balances, then one cell per date node whose text joins the codes of its entries. checked holds
 * the nodes picked in multiple select, which show light grey. rows collects each bound row's
 * scroller, and offsetX tracks the header's scroll, so attachDateRecyclerView moves all rows
 * together and a newly bound row starts at the same place. Taps go to onCellClick.
 */
package com.zaldator.m18roster.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18mobile.RosterArrange;
import com.zaldator.m18mobile.RosterMainView;
import com.zaldator.m18mobile.RosterModuleData;
import com.zaldator.m18mobile.RosterSettings;
import com.zaldator.m18mobile.TreeNode;
import com.zaldator.m18mobile.TreeNodeChild;
import com.zaldator.m18roster.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An employee per row with the balances the display options show, then a cell per date showing
 * the day's entries in the shift's colour. A tap opens the entry, or lists the day's entries when
 * there are several; in multiple select it checks the day instead. The cells scroll with the date
 * header.
 */
public class RosterArrangeAdapter extends BaseQuickAdapter<RosterArrange, BaseViewHolder> {
    public final RosterMainView view;
    public final Set<TreeNode> checked = new HashSet<>();
    /**
     * A Set, so a recycled scroller that is bound again is held once.
     */
    public final Set<HorizontalScrollView> rows = new HashSet<>();
    /**
     * The header's total horizontal scroll in pixels, built up from scroll deltas.
     */
    public int offsetX;

    public RosterArrangeAdapter(@Nullable List<RosterArrange> data, RosterMainView view) {
        super(R.layout.m18roster_adapter_roster_arrange, data);
        this.view = view;
    }

    @Override
    public void setNewData(@Nullable List<RosterArrange> data) {
        // Old checks are dropped before the new rows bind, so no node from the last data stays
        // grey.
        checked.clear();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RosterArrange item) {
        holder.setText(R.id.tv_employee, item.getEmpName());
        LinearLayout cells = holder.getView(R.id.ll_cells);
        // Holders are recycled, so the previous row's cells must go before this row's cells are
        // added.
        cells.removeAllViews();
        RosterModuleData data = view.getModel(RosterModuleData.class);
        addBalances(cells, item.getOpenings(), data.isDisplayRestDay(), data.isDisplayHoliday(), data.isDisplayLeave());
        addBalances(cells, item.getClosings(), data.isDisplayRestDayClose(), data.isDisplayHolidayClose(), data.isDisplayLeaveClose());
        for (int i = 0; i < item.getNodes().size(); i++) {
            TreeNode node = item.getNodes().get(i);
            TextView cell = (TextView) LayoutInflater.from(mContext).inflate(R.layout.m18roster_adapter_roster_cell, cells, false);
            StringBuilder text = new StringBuilder();
            for (TreeNodeChild child : node.getChildren()) {
                // Codes stack one per line: a day with codes A and B shows A, a newline, then B.
                text.append(text.length() > 0 ? "\n" : "").append(child.getCode());
            }
            cell.setText(text);
            // The cell takes the first entry's colour; a day with no entries has none.
            String color = node.getChildren().isEmpty() ? null : node.getChildren().get(0).getColor();
            // A checked node wins over the colour. An empty colour gives white, and
            // Color.parseColor throws IllegalArgumentException on colour text it cannot read.
            cell.setBackgroundColor(checked.contains(node) ? Color.LTGRAY : TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color));
            // This is the date's index within the row, copied to a final local so the lambda can
            // use it.
            int position = i;
            cell.setOnClickListener(v -> onCellClick(node, position));
            cells.addView(cell);
        }
        HorizontalScrollView scroller = holder.getView(R.id.hsv_cells);
        rows.add(scroller);
        // Posted so the scroll runs after layout; a row bound mid-scroll then lines up with the
        // header.
        scroller.post(() -> scroller.scrollTo(offsetX, 0));
    }

    /** A cell per balance shown, in the date header's order: rest days, holidays, then the leave types of the rows. */
    private void addBalances(LinearLayout cells, Map<String, BigDecimal> balances, boolean restDay, boolean holiday, boolean leave) {
        List<String> keys = new ArrayList<>();
        if (restDay) {
            keys.add("RD");
        }
        if (holiday) {
            keys.add("HOL");
        }
        if (leave) {
            // Leave columns follow the key order of the leave-type map.
            for (Long leaveTypeId : view.getModel(RosterModuleData.class).getLeaveTypes().keySet()) {
                keys.add(String.valueOf(leaveTypeId));
            }
        }
        for (String key : keys) {
            TextView cell = (TextView) LayoutInflater.from(mContext).inflate(R.layout.m18roster_adapter_roster_cell, cells, false);
            // A missing balance leaves an empty cell, so the columns stay aligned.
            BigDecimal balance = balances.get(key);
            // Rounds half up to the configured number of places: with 2 places, 1.345 shows as
            // 1.35. toPlainString keeps the number out of exponent form.
            cell.setText(balance == null ? "" : balance.setScale(view.getModel(RosterSettings.class).getDecimalPlace(), RoundingMode.HALF_UP).toPlainString());
            cells.addView(cell);
        }
    }

    private void onCellClick(TreeNode node, int position) {
        if (view.getModel(RosterModuleData.class).isMultipleSelect()) {
            // Toggles the node. For a new node, add returns true, so check is true. For a node
            // already held, add returns false, remove returns true, and check ends false.
            boolean check = checked.add(node) || !checked.remove(node);
            notifyDataSetChanged();
            view.onNodeChecked(node, position, check);
        } else if (node.getChildren().size() > 1) {
            view.showMoreDetail(node.getChildren(), node);
        } else if (node.getChildren().size() == 1) {
            view.openDetail(Collections.singletonList(node), node.getChildren().get(0).getType(), node.getChildren().get(0).getCode());
        } else {
            // A day with no entries still opens the detail, with the EMPTY kind and no code.
            view.openDetail(Collections.singletonList(node), TreeNodeChild.NodeKind.EMPTY.getNumber(), "");
        }
    }

    /** The rows' cells follow the header's horizontal scrolling. */
    public void attachDateRecyclerView(RecyclerView date) {
        date.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Deltas add up: scrolls of 30 and then -10 leave offsetX at 20, and each row is
                // set to that absolute offset.
                offsetX += dx;
                for (HorizontalScrollView row : rows) {
                    row.scrollTo(offsetX, 0);
                }
            }
        });
    }
}
