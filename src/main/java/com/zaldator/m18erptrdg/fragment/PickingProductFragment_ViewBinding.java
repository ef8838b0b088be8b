/*
 * Attaches the product detail screen's views to its fragment. The constructor looks up each of the
 * sixteen views by id in the inflated layout and stores it in the fragment's public field, and
 * unbind leaves those fields in place.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class PickingProductFragment_ViewBinding implements Unbinder {

    /**
     * Every lookup is required and checked against the expected type. A layout without one of
     * these ids, or with a different widget under it, makes the constructor throw with the quoted
     * field name. The ids come from R here, while the fragment's annotations name the same ids
     * through R2.
     */
    @UiThread
    public PickingProductFragment_ViewBinding(PickingProductFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.menuLotno = Utils.findRequiredViewAsType(source, R.id.menu_lotno, "field 'menuLotno'", TextView.class);
        target.menuScanned = Utils.findRequiredViewAsType(source, R.id.menu_scanned, "field 'menuScanned'", TextView.class);
        target.menuFinalized = Utils.findRequiredViewAsType(source, R.id.menu_finalized, "field 'menuFinalized'", TextView.class);
        target.menuUom = Utils.findRequiredViewAsType(source, R.id.menu_uom, "field 'menuUom'", TextView.class);
        target.rvProLotNo = Utils.findRequiredViewAsType(source, R.id.rv_product_lot_no, "field 'rvProLotNo'", RecyclerView.class);
        target.labelScanned = Utils.findRequiredViewAsType(source, R.id.label_scanned, "field 'labelScanned'", TextView.class);
        target.labelAdjusted = Utils.findRequiredViewAsType(source, R.id.label_adjusted, "field 'labelAdjusted'", TextView.class);
        target.labelFinalized = Utils.findRequiredViewAsType(source, R.id.label_finalized, "field 'labelFinalized'", TextView.class);
        target.tvScanned = Utils.findRequiredViewAsType(source, R.id.tv_scanned, "field 'tvScanned'", TextView.class);
        target.tvAdjusted = Utils.findRequiredViewAsType(source, R.id.tv_adjusted, "field 'tvAdjusted'", TextView.class);
        target.tvFinalized = Utils.findRequiredViewAsType(source, R.id.tv_finalized, "field 'tvFinalized'", TextView.class);
    }

    /**
     * Clears nothing; the fragment keeps its view references after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
