/*
 * Draws each JSON row of a dashboard table as a stack of "label: value" lines built at bind time.
 * One row at a time can be highlighted: a tap stores its position in selected and redraws all
 * rows, and reset clears it. Cells flagged as pictures are tinted and pass their value to the
 * DashboardTableView on tap.
 */
package com.zaldator.m18common.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18common.R;
import com.zaldator.m18mobile.DashboardTableView;

import java.util.List;

/**
 * Rows of a dashboard table, one "label: value" line per cell; a picture cell opens its picture.
 * A tapped row stays highlighted until reset.
 */
public class DashboardTableAdapter extends BaseAdapter<JSONObject, BaseViewHolder> {
    private final DashboardTableView view;
    /**
     * -1 means no row is highlighted, since no row has a negative position.
     */
    private int selected = -1;

    public DashboardTableAdapter(@Nullable List<JSONObject> data, DashboardTableView view) {
        super(R.layout.m18common_adapter_dashboard_table, data);
        this.view = view;
    }

    /** Forgets the highlighted row. */
    public void reset() {
        selected = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        LinearLayout cells = helper.getView(R.id.ll_cells);
        // The position is captured when the row is bound and reused by the click listener below.
        int position = helper.getLayoutPosition();
        // Rows that are not selected are set transparent explicitly, since a recycled view would
        // otherwise keep an old highlight.
        cells.setBackgroundColor(position == selected ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
        cells.setOnClickListener(v -> {
            // Tapping another row moves the highlight; the full redraw clears the previous one.
            selected = position;
            notifyDataSetChanged();
        });
        // The cells are rebuilt on every bind, as a recycled row may still hold another row's
        // cells.
        cells.removeAllViews();
        // Each item is expected to carry a "cells" array whose objects have label, value and
        // picture keys.
        JSONArray row = item.getJSONArray("cells");
        for (int i = 0; i < row.size(); i++) {
            JSONObject cell = row.getJSONObject(i);
            TextView text = new TextView(mContext);
            // A null label or value shows as the text "null", through string concatenation.
            text.setText(cell.getString("label") + ": " + cell.getString("value"));
            // getBooleanValue gives false when "picture" is missing, so such cells stay plain,
            // untappable text.
            if (cell.getBooleanValue("picture")) {
                text.setTextColor(Color.parseColor("#1565C0"));
                text.setOnClickListener(v -> view.showPicture(cell.getString("value")));
            }
            cells.addView(text);
        }
    }
}
