/*
 * List adapter for the lot rows of one picked product. Each row is labelled with the lot type and
 * a display name, and its quantities are formatted through the presenter. Names come from setData
 * and are matched to rows by position, and taps on the finalized quantity go to the presenter by
 * position.
 */
package com.zaldator.m18erptrdg.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;
import com.zaldator.m18mobile.PickingProductPresenter;
import com.zaldator.m18mobile.PickingProductView;

import java.util.ArrayList;
import java.util.List;

/** Rows of the lots of a picked product: lot (its name given by setData), scanned and finalized; a tap on the finalized quantity types it. */
public class ProLotNoAdapter extends BaseAdapter<PickingProduct.LotNo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public final PickingProductView view;
    public final String lotNoType;
    public final PickingProductPresenter presenter;
    /**
     * The list starts empty, so until setData is called every row falls back to its lot code.
     */
    public List<String> names = new ArrayList<>();

    public ProLotNoAdapter(PickingProductView view, String lotNoType, List<PickingProduct.LotNo> lotNos, PickingProductPresenter presenter) {
        super(R.layout.m18erptrdg_adapter_pro_lot_no, lotNos);
        this.view = view;
        this.lotNoType = lotNoType;
        this.presenter = presenter;
    }

    /** The names the rows show, in row order. */
    public void setData(List<String> names) {
        // This only stores the list and does not refresh, so rows already bound keep their old
        // labels until they are bound again.
        this.names = names;
    }

    @Override
    public void convert(BaseViewHolder helper, PickingProduct.LotNo item) {
        int position = helper.getAdapterPosition();
        // Example: with lotNoType "Batch", names [A] and two rows, row 0 shows "Batch: A" and row
        // 1, being past the end of the names, shows "Batch: " followed by its lot code.
        helper.setText(R.id.tv_lot_no, lotNoType + ": " + (position < names.size() ? names.get(position) : item.getCode()))
                .setText(R.id.tv_scanned, presenter.formatQty(item.getScanned()))
                .setText(R.id.tv_finalized, presenter.formatQty(item.getQty()))
                .addOnClickListener(R.id.tv_finalized);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        presenter.onLotNoItemClick(position);
    }
}
