/*
 * Lists product bar codes as checkable rows, where a row is checked exactly when its item is a key
 * in selectedMap. A row tap toggles that key, redraws the row and asks the view to refresh its
 * select-all state.
 */
package com.zaldator.m18erptrdg.adapter;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;
import com.zaldator.m18mobile.STSearchView;

import java.util.HashMap;
import java.util.List;

/** Product bar codes to pick from; a tap selects or deselects one (the selection maps each to its code). */
public class STSearchAdapter extends BaseAdapter<ProBarCode, BaseViewHolder> {
    public final STSearchView view;
    public HashMap<ProBarCode, String> selectedMap = new HashMap<>();

    public STSearchAdapter(List<ProBarCode> data, STSearchView view) {
        super(R.layout.m18erptrdg_adapter_st_search, data);
        this.view = view;
        // A present key is removed and an absent one added with its bar code as value, so two taps
        // on the same row leave the map as it was.
        setOnItemClickListener((adapter, itemView, position) -> {
            ProBarCode barCode = getItem(position);
            if (selectedMap.containsKey(barCode)) {
                selectedMap.remove(barCode);
            } else {
                selectedMap.put(barCode, barCode.getBarCode());
            }
            notifyItemChanged(position);
            view.updateSelectAllState();
        });
    }

    @Override
    public void convert(BaseViewHolder helper, ProBarCode item) {
        CheckedTextView text = helper.getView(R.id.tv_bar_code);
        // Two spaces separate the bar code from the code, one space the code from the description.
        text.setText(item.getBarCode() + "  " + item.getCode() + " " + item.getDesc());
        text.setChecked(selectedMap.containsKey(item));
    }

    public HashMap<ProBarCode, String> getSelectedMap() {
        return selectedMap;
    }

    public void setSelectedMap(HashMap<ProBarCode, String> selectedMap) {
        // Replacing the map redraws nothing; rows only show the new selection once they are bound
        // again.
        this.selectedMap = selectedMap;
    }
}
