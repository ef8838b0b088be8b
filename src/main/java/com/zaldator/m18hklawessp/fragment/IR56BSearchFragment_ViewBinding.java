/*
 * Finds the search fragment's six views by id in its inflated layout and assigns them to the
 * fragment's public fields. Each lookup fails with the quoted field name when the view is absent
 * or has another type. unbind clears nothing, so the fields keep their views afterwards.
 */
package com.zaldator.m18hklawessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18hklawessp.R;

public class IR56BSearchFragment_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread with the fragment's root view, and before initView, because
     * initView sets listeners or values on every one of these fields.
     */
    @UiThread
    public IR56BSearchFragment_ViewBinding(IR56BSearchFragment target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lcbStartYear = Utils.findRequiredViewAsType(view, R.id.lcb_start_year, "field 'lcbStartYear'", ComboFieldHorizontal.class);
        target.lcbEndYear = Utils.findRequiredViewAsType(view, R.id.lcb_end_year, "field 'lcbEndYear'", ComboFieldHorizontal.class);
        target.btnSearch = Utils.findRequiredViewAsType(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        target.rvIR56B = Utils.findRequiredViewAsType(view, R.id.rv_ir56b, "field 'rvIR56B'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
