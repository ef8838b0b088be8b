package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.ViewBinder;

public class PickingProductFragment_ViewBinding implements Unbinder {

    @UiThread
    public PickingProductFragment_ViewBinding(PickingProductFragment target, View source) {
        target.ivBack = ViewBinder.findRequiredView(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = ViewBinder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCode = ViewBinder.findRequiredView(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvDesc = ViewBinder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivProduct = ViewBinder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.menuLotno = ViewBinder.findRequiredView(source, R.id.menu_lotno, "field 'menuLotno'", TextView.class);
        target.menuScanned = ViewBinder.findRequiredView(source, R.id.menu_scanned, "field 'menuScanned'", TextView.class);
        target.menuFinalized = ViewBinder.findRequiredView(source, R.id.menu_finalized, "field 'menuFinalized'", TextView.class);
        target.menuUom = ViewBinder.findRequiredView(source, R.id.menu_uom, "field 'menuUom'", TextView.class);
        // The field is rvProLotNo but the id is rv_product_lot_no, so search by id when tracing
        // this view.
        target.rvProLotNo = ViewBinder.findRequiredView(source, R.id.rv_product_lot_no, "field 'rvProLotNo'", RecyclerView.class);
        target.labelScanned = ViewBinder.findRequiredView(source, R.id.label_scanned, "field 'labelScanned'", TextView.class);
        target.labelAdjusted = ViewBinder.findRequiredView(source, R.id.label_adjusted, "field 'labelAdjusted'", TextView.class);
        target.labelFinalized = ViewBinder.findRequiredView(source, R.id.label_finalized, "field 'labelFinalized'", TextView.class);
        target.tvScanned = ViewBinder.findRequiredView(source, R.id.tv_scanned, "field 'tvScanned'", TextView.class);
        target.tvAdjusted = ViewBinder.findRequiredView(source, R.id.tv_adjusted, "field 'tvAdjusted'", TextView.class);
        target.tvFinalized = ViewBinder.findRequiredView(source, R.id.tv_finalized, "field 'tvFinalized'", TextView.class);
    }

    /**
     * Does nothing, so the fragment keeps its views after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
