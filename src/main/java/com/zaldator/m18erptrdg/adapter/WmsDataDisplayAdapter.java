/*
 * Binds each key-value pair to one row of a single layout, the key into the label view and the
 * value into the value view, with no state or click handling of its own.
 */
package com.zaldator.m18erptrdg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18erptrdg.R;

import java.util.List;

/** The display values of a WMS row, label and value. */
public class WmsDataDisplayAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {

    public WmsDataDisplayAdapter(@Nullable List<KeyValue> data) {
        super(R.layout.m18erptrdg_adapter_wms_data_display, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        helper.setText(R.id.tv_label, item.getKey()).setText(R.id.tv_value, item.getValue());
    }
}
