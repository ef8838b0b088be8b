/*
 * Fills each view field of PickingDataFragment from the inflated layout by resource id, checking
 * that the view has the field's type. All nineteen fields declared with BindView there are
 * assigned, including the two label views the fragment never reads, and the save, clear and cancel
 * buttons are bound as TextView to match their field types.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class PickingDataFragment_ViewBinding implements Unbinder {

    @UiThread
    public PickingDataFragment_ViewBinding(PickingDataFragment target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPlNoLabel = Utils.findRequiredViewAsType(view, R.id.tv_pl_no_label, "field 'tvPlNoLabel'", TextView.class);
        target.tvPlNo = Utils.findRequiredViewAsType(view, R.id.tv_pl_no, "field 'tvPlNo'", TextView.class);
        target.tvLspLabel = Utils.findRequiredViewAsType(view, R.id.tv_lsp_label, "field 'tvLspLabel'", TextView.class);
        target.tvLsp = Utils.findRequiredViewAsType(view, R.id.tv_lsp, "field 'tvLsp'", TextView.class);
        target.labelParcel = Utils.findRequiredViewAsType(view, R.id.label_parcel, "field 'labelParcel'", TextView.class);
        target.tvNoOfParcel = Utils.findRequiredViewAsType(view, R.id.tv_no_of_parcel, "field 'tvNoOfParcel'", TextView.class);
        target.labelVol = Utils.findRequiredViewAsType(view, R.id.label_vol, "field 'labelVol'", TextView.class);
        target.tvVolCbm = Utils.findRequiredViewAsType(view, R.id.tv_vol_cbm, "field 'tvVolCbm'", TextView.class);
        target.labelWeight = Utils.findRequiredViewAsType(view, R.id.label_weight, "field 'labelWeight'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        // The add and scan controls are plain LinearLayouts, so their field types must stay
        // LinearLayout for this check to pass.
        target.addProduct = Utils.findRequiredViewAsType(view, R.id.add_product, "field 'addProduct'", LinearLayout.class);
        target.scanProduct = Utils.findRequiredViewAsType(view, R.id.scan_product, "field 'scanProduct'", LinearLayout.class);
        target.rvProduct = Utils.findRequiredViewAsType(view, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
        target.btnSaveAsPending = Utils.findRequiredViewAsType(view, R.id.btn_save_as_pending, "field 'btnSaveAsPending'", TextView.class);
        target.btnSaveAsDone = Utils.findRequiredViewAsType(view, R.id.btn_save_as_done, "field 'btnSaveAsDone'", TextView.class);
        target.btnClearAll = Utils.findRequiredViewAsType(view, R.id.btn_clear_all, "field 'btnClearAll'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    }

    /**
     * The body is empty, so unbinding leaves every view field set to the old views.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
