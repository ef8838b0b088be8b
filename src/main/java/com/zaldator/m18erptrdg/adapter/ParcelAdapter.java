/*
 * List adapter for parcel rows that reads its display state from a ParcelContract presenter and
 * sends edits back to it. convert shows each parcel's quantity, weight and dimensions as formatted
 * by the presenter. The check box is shown only in delete mode, and it is ticked when the
 * presenter's selection holds the parcel. onItemChildClick either toggles the selection or opens a
 * numeric keypad, whose confirmed value goes to presenter.setValue together with a field name.
 */
package com.zaldator.m18erptrdg.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingParcel;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.ParcelContract;

import java.util.List;

/**
 * Rows of the parcels of a picking list: a tap on a value types it; in delete mode the check box
 * selects the parcel.
 */
public class ParcelAdapter extends BaseAdapter<PickingParcel, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public final ParcelContract presenter;

    public ParcelAdapter(ParcelContract presenter, List<PickingParcel> parcels) {
        super(R.layout.m18erptrdg_adapter_parcel, parcels);
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, PickingParcel item) {
        CheckBox check = helper.getView(R.id.cb_check);
        check.setVisibility(presenter.isDeleteMode() ? View.VISIBLE : View.GONE);
        // The ticked state is set again from the presenter on every bind, so a recycled row does
        // not keep another parcel's tick.
        check.setChecked(presenter.getSelectedParcels().contains(item));
        helper.setText(R.id.tv_code, item.getCode())
                .setText(R.id.tv_qty, presenter.formatValue(item.getTtlQty()))
                .setText(R.id.tv_weight, presenter.formatValue(item.getTtlWeightKG()))
                .setText(R.id.tv_length, presenter.formatValue(item.getLengthCm()))
                .setText(R.id.tv_width, presenter.formatValue(item.getWidthCm()))
                .setText(R.id.tv_height, presenter.formatValue(item.getHeightCm()))
                .addOnClickListener(R.id.cb_check)
                .addOnClickListener(R.id.tv_qty)
                .addOnClickListener(R.id.tv_weight)
                .addOnClickListener(R.id.tv_length)
                .addOnClickListener(R.id.tv_width)
                .addOnClickListener(R.id.tv_height);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        PickingParcel parcel = getItem(position);
        int id = v.getId();
        // A click on the check box only toggles the selection and then returns; it never opens a
        // keypad.
        if (id == R.id.cb_check) {
            presenter.toggleSelection(parcel);
            return;
        }
        // Any other child click is taken to be a value field, and anything that is not qty,
        // weight, length or width falls through to height. For example, a tap on tv_width gives
        // the field "width" and the width label.
        String field = id == R.id.tv_qty ? "qty" : id == R.id.tv_weight ? "weight" : id == R.id.tv_length ? "length"
                : id == R.id.tv_width ? "width" : "height";
        int label = id == R.id.tv_qty ? R.string.m18erptrdg_label_quantity : id == R.id.tv_weight ? R.string.m18erptrdg_label_weight
                : id == R.id.tv_length ? R.string.m18erptrdg_label_length : id == R.id.tv_width ? R.string.m18erptrdg_label_width
                : R.string.m18erptrdg_label_height;
        NumKeypadDialog keypad = new NumKeypadDialog(mContext);
        keypad.setTitle(parcel.getCode());
        keypad.setLabelRes(label);
        keypad.setPositiveText(R.string.m18base_btn_confirm);
        keypad.setNegativeText(R.string.m18base_btn_cancel);
        // The parcel and the field are captured when the keypad opens, and the value is passed on
        // only when the user confirms.
        keypad.setOnConfirmListener((dialog, value) -> presenter.setValue(parcel, field, value));
        keypad.build().show();
    }
}
