/*
 * List adapter for picking list products. It formats the to-be-picked, scanned and final
 * quantities with NumberFormatter and wires only the remove icon. A tap on that icon clears
 * nothing by itself; it asks the PickingListView to show its clear dialog for that product.
 */
package com.zaldator.m18erptrdg.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;
import com.zaldator.m18mobile.NumberFormatter;
import com.zaldator.m18mobile.PickingListContract;
import com.zaldator.m18mobile.PickingListView;

import java.util.List;

/** Rows of the products of a picking list: to pick, scanned and final quantities; the bin clears what was picked. */
public class PickingProductAdapter extends BaseAdapter<PickingProduct, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public final PickingListView view;
    public final PickingListContract presenter;

    public PickingProductAdapter(PickingListView view, @Nullable List<PickingProduct> data, PickingListContract presenter) {
        super(R.layout.m18erptrdg_adapter_picking_product, data);
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, PickingProduct item) {
        // Only iv_remove is registered as a child click, so it is the only view that
        // onItemChildClick receives.
        helper.setText(R.id.tv_code, item.getCode())
                .setText(R.id.tv_desc, item.getDesc())
                .setText(R.id.tv_to_be_picked, NumberFormatter.formatQty(item.getToBePicked()))
                .setText(R.id.tv_scanned, NumberFormatter.formatQty(item.getScanned()))
                .setText(R.id.tv_finalized, NumberFormatter.formatQty(item.getFinalQty()))
                .addOnClickListener(R.id.iv_remove);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // A position with no item is ignored, so no dialog opens for it.
        if (v.getId() == R.id.iv_remove && getItem(position) != null) {
            view.showClearProductDialog(getItem(position));
        }
    }
}
