/*
 * Fills the view fields of WmsDataFragment from its inflated layout, with one required lookup per
 * field, casting each view to the declared type. A missing id or a wrong widget type makes
 * ButterKnife's findRequiredViewAsType throw with the description string, so the layout and the
 * field types must change together. WmsDataFragment.initView and refreshData dereference these
 * fields, so this constructor has to run before them.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18erptrdg.R;

public class WmsDataFragment_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread with the fragment and the root view of m18erptrdg_fragment_wms_data.
     * The first lookup that fails leaves every later field unset.
     */
    @UiThread
    public WmsDataFragment_ViewBinding(WmsDataFragment wmsDataFragment, View view) {
        wmsDataFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        wmsDataFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        wmsDataFragment.ivSave = Utils.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
        // updateDisplayTexts fills these five slots in order and may turn slot 5 into a link.
        wmsDataFragment.tvDisplay1 = Utils.findRequiredViewAsType(view, R.id.tv_display_1, "field 'tvDisplay1'", AppCompatTextView.class);
        wmsDataFragment.tvDisplay2 = Utils.findRequiredViewAsType(view, R.id.tv_display_2, "field 'tvDisplay2'", AppCompatTextView.class);
        wmsDataFragment.tvDisplay3 = Utils.findRequiredViewAsType(view, R.id.tv_display_3, "field 'tvDisplay3'", AppCompatTextView.class);
        wmsDataFragment.tvDisplay4 = Utils.findRequiredViewAsType(view, R.id.tv_display_4, "field 'tvDisplay4'", AppCompatTextView.class);
        wmsDataFragment.tvDisplay5 = Utils.findRequiredViewAsType(view, R.id.tv_display_5, "field 'tvDisplay5'", AppCompatTextView.class);
        // showProImage treats a null here as meaning the views are not built yet, and stores the
        // photo key until then.
        wmsDataFragment.ivProPhoto = Utils.findRequiredViewAsType(view, R.id.iv_pro_photo, "field 'ivProPhoto'", AppCompatImageView.class);
        // updateFieldValues shows ctvScanned and ctvFinalized only when the presenter reports the
        // group as scanned.
        wmsDataFragment.ctvScanned = Utils.findRequiredViewAsType(view, R.id.ctv_scanned, "field 'ctvScanned'", CharTextFieldHorizontal.class);
        wmsDataFragment.ctvFinalized = Utils.findRequiredViewAsType(view, R.id.ctv_finalized, "field 'ctvFinalized'", CharTextFieldHorizontal.class);
        wmsDataFragment.ctvQty = Utils.findRequiredViewAsType(view, R.id.ctv_qty, "field 'ctvQty'", CharTextFieldHorizontal.class);
        wmsDataFragment.ctvUnit = Utils.findRequiredViewAsType(view, R.id.ctv_unit, "field 'ctvUnit'", CharTextFieldHorizontal.class);
        wmsDataFragment.rvField = Utils.findRequiredViewAsType(view, R.id.rv_field, "field 'rvField'", RecyclerView.class);
        // refreshData sets a click listener on this view that toggles uniqueCodeData.
        wmsDataFragment.viewDisplay = Utils.findRequiredViewAsType(view, R.id.view_display, "field 'viewDisplay'", TextView.class);
        wmsDataFragment.uniqueCodeData = Utils.findRequiredViewAsType(view, R.id.uniqueCode_data, "field 'uniqueCodeData'", LinearLayout.class);
        // The list that UniqueCodeInfoAdapter binds to in initView.
        wmsDataFragment.uniqueCodeModify = Utils.findRequiredViewAsType(view, R.id.uniqueCode_modify, "field 'uniqueCodeModify'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
