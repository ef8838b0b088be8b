/*
 * Fills each view field of ParcelFragment from the inflated layout by resource id, checking that
 * the view has the field's type. All eleven fields declared with BindView in ParcelFragment are
 * assigned here.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class ParcelFragment_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType fails with an error naming the quoted field when a view is missing
     * from the layout or has another type. Because of that, a layout change shows up as soon as
     * the fragment binds, not later as a null view.
     */
    @UiThread
    public ParcelFragment_ViewBinding(ParcelFragment target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPlNo = Utils.findRequiredViewAsType(view, R.id.tv_pl_no, "field 'tvPlNo'", TextView.class);
        target.tvLsp = Utils.findRequiredViewAsType(view, R.id.tv_lsp, "field 'tvLsp'", TextView.class);
        target.tvNoOfParcel = Utils.findRequiredViewAsType(view, R.id.tv_no_of_parcel, "field 'tvNoOfParcel'", TextView.class);
        target.tvVolCbm = Utils.findRequiredViewAsType(view, R.id.tv_vol_cbm, "field 'tvVolCbm'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.rvParcel = Utils.findRequiredViewAsType(view, R.id.rv_parcel, "field 'rvParcel'", RecyclerView.class);
        target.btnAdd = Utils.findRequiredViewAsType(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        target.btnDelete = Utils.findRequiredViewAsType(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        target.btnCancelDelete = Utils.findRequiredViewAsType(view, R.id.btn_cancel_delete, "field 'btnCancelDelete'", Button.class);
    }

    /**
     * The body is empty, so unbinding leaves the fragment's view fields set; they still point at
     * the old views after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
