/*
 * Binds each stock take line to a row with its product code, brief description and quantity, and
 * handles taps on the quantity and the remove icon. Removal goes straight to the presenter with no
 * redraw here. A quantity tap opens a numeric keypad prefilled with the line's quantity; the
 * confirmed value is stored through the presenter, then the row is redrawn.
 */
package com.zaldator.m18erptrdg.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.stocktake.StockTakeFooter;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.STFooterPresenter;

import java.util.List;

/** Rows of the counted lines of a stock take: a tap on the quantity types it, the bin removes the line. */
public class STFooterAdapter extends BaseAdapter<StockTakeFooter, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public final STFooterPresenter presenter;

    public STFooterAdapter(STFooterPresenter presenter, @Nullable List<StockTakeFooter> data) {
        super(R.layout.m18erptrdg_adapter_st_footer, data);
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, StockTakeFooter item) {
        // Only the quantity and the remove icon are registered for child clicks, so these two ids
        // are all that onItemChildClick acts on.
        helper.setText(R.id.tv_product_code, item.getProCode())
                .setText(R.id.tv_brief_desc, item.getBDesc())
                .setText(R.id.tv_qty, presenter.formatQty(item.getQty()))
                .addOnClickListener(R.id.tv_qty)
                .addOnClickListener(R.id.iv_remove);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StockTakeFooter item = getItem(position);
        // A position with no item ignores the tap.
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.iv_remove) {
            // The adapter neither removes nor redraws the row, so the presenter has to update the
            // list and notify.
            presenter.removeLine(item);
        } else if (view.getId() == R.id.tv_qty) {
            NumKeypadDialog keypad = new NumKeypadDialog(mContext);
            keypad.setTitle(item.getProCode());
            keypad.setLabelRes(R.string.m18erptrdg_label_quantity);
            keypad.setValue(item.getQty());
            keypad.setPositiveText(R.string.m18base_btn_confirm);
            keypad.setNegativeText(R.string.m18base_btn_cancel);
            // No maximum or decimal places are set, so the keypad's own defaults apply; the value
            // is stored before the redraw, so the row shows it formatted by formatQty.
            keypad.setOnConfirmListener((dialog, qty) -> {
                presenter.setQty(item, qty);
                notifyItemChanged(position);
            });
            keypad.build().show();
        }
    }
}
