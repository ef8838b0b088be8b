/*
 * Read-only list adapter that binds each picking list's code, status and logistics provider code
 * into a row. It handles no clicks.
 */
package com.zaldator.m18erptrdg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;

import java.util.List;

/** Rows of the picking lists found: code, status and logistics provider. */
public class PickingDataAdapter extends BaseAdapter<PickingData, BaseViewHolder> {
    public PickingDataAdapter(@Nullable List<PickingData> data) {
        super(R.layout.m18erptrdg_adapter_picking_data, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PickingData item) {
        // A picking list with no logistics provider shows empty text instead of failing on the
        // null.
        helper.setText(R.id.tv_code, item.getCode())
                .setText(R.id.tv_desc, item.getStatus())
                .setText(R.id.tv_lsp, item.getLsp() == null ? "" : item.getLsp().getCode());
    }
}
