/*
 * Looks up each view of the data-capture screen in the inflated layout by resource id. It stores
 * each one, cast to the expected widget type, in the matching field of WmsDataCaptureFragment.
 * Every lookup is required: ButterKnife's findRequiredViewAsType throws if an id is missing from
 * the layout or the view has a different type, and it names the field using the description
 * string. All the work happens in the constructor, so it must run after the layout is inflated and
 * before the fragment reads any of these fields.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.view.SearchView;

public class WmsDataCaptureFragment_ViewBinding implements Unbinder {
    /**
     * Takes the fragment to fill and the root view of its layout. Fields are assigned in the order
     * written, so the first lookup that fails stops the rest from being set.
     */
    @UiThread
    public WmsDataCaptureFragment_ViewBinding(WmsDataCaptureFragment wmsDataCaptureFragment, View view) {
        wmsDataCaptureFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        wmsDataCaptureFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ivUpload and ivDelete are bound as AppCompatTextView, not as image views, so code using
        // them must treat them as text views.
        wmsDataCaptureFragment.ivUpload = Utils.findRequiredViewAsType(view, R.id.iv_upload, "field 'ivUpload'", AppCompatTextView.class);
        wmsDataCaptureFragment.ivDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'ivDelete'", AppCompatTextView.class);
        wmsDataCaptureFragment.ivScan = Utils.findRequiredViewAsType(view, R.id.iv_scan, "field 'ivScan'", AppCompatImageView.class);
        wmsDataCaptureFragment.ivAdd = Utils.findRequiredViewAsType(view, R.id.iv_add, "field 'ivAdd'", AppCompatImageView.class);
        // lkBusinessEntity is bound to the id lf_business_entity as a CharTextFieldHorizontal,
        // while lfLocation, on the next line, is a LookupField.
        wmsDataCaptureFragment.lkBusinessEntity = Utils.findRequiredViewAsType(view, R.id.lf_business_entity, "field 'lkBusinessEntity'", CharTextFieldHorizontal.class);
        wmsDataCaptureFragment.lfLocation = Utils.findRequiredViewAsType(view, R.id.lf_location, "field 'lfLocation'", LookupField.class);
        wmsDataCaptureFragment.btnMethodScan = Utils.findRequiredViewAsType(view, R.id.btn_method_scan, "field 'btnMethodScan'", RadioButton.class);
        wmsDataCaptureFragment.btnMethodManual = Utils.findRequiredViewAsType(view, R.id.btn_method_manual, "field 'btnMethodManual'", RadioButton.class);
        // The RadioGroup is bound separately from btnMethodScan and btnMethodManual, so the group
        // and each button can each be read or changed directly.
        wmsDataCaptureFragment.radioInputMethod = Utils.findRequiredViewAsType(view, R.id.radio_input_method, "field 'radioInputMethod'", RadioGroup.class);
        wmsDataCaptureFragment.svBarCode = Utils.findRequiredViewAsType(view, R.id.sv_bar_code, "field 'svBarCode'", SearchView.class);
        wmsDataCaptureFragment.tvSelectAll = Utils.findRequiredViewAsType(view, R.id.tv_select_all, "field 'tvSelectAll'", AppCompatTextView.class);
        wmsDataCaptureFragment.tvUnselectAll = Utils.findRequiredViewAsType(view, R.id.tv_unselect_all, "field 'tvUnselectAll'", AppCompatTextView.class);
        // groupSelect, operateUpload and operateDelete are bound as ConstraintLayout containers,
        // next to the select, upload and delete text actions bound around them.
        wmsDataCaptureFragment.groupSelect = Utils.findRequiredViewAsType(view, R.id.group_select, "field 'groupSelect'", ConstraintLayout.class);
        // Only the recycler view is bound here; it gets no layout manager or adapter in this
        // class.
        wmsDataCaptureFragment.rvWmsGroup = Utils.findRequiredViewAsType(view, R.id.rv_wms_group, "field 'rvWmsGroup'", RecyclerView.class);
        wmsDataCaptureFragment.tvUpload = Utils.findRequiredViewAsType(view, R.id.tv_upload, "field 'tvUpload'", AppCompatTextView.class);
        wmsDataCaptureFragment.tvCancelUpload = Utils.findRequiredViewAsType(view, R.id.tv_cancel_upload, "field 'tvCancelUpload'", AppCompatTextView.class);
        wmsDataCaptureFragment.operateUpload = Utils.findRequiredViewAsType(view, R.id.operate_upload, "field 'operateUpload'", ConstraintLayout.class);
        wmsDataCaptureFragment.tvDelete = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'tvDelete'", AppCompatTextView.class);
        wmsDataCaptureFragment.tvDeleteUploaded = Utils.findRequiredViewAsType(view, R.id.tv_delete_uploaded, "field 'tvDeleteUploaded'", AppCompatTextView.class);
        wmsDataCaptureFragment.tvCancelDelete = Utils.findRequiredViewAsType(view, R.id.tv_cancel_delete, "field 'tvCancelDelete'", AppCompatTextView.class);
        wmsDataCaptureFragment.operateDelete = Utils.findRequiredViewAsType(view, R.id.operate_delete, "field 'operateDelete'", ConstraintLayout.class);
    }

    /**
     * CallSuper means any subclass that overrides unbind must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
