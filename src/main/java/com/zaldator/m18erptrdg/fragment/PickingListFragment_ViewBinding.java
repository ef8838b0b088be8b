/*
 * Attaches the picking list screen's views to its fragment. The constructor looks up each view in
 * the inflated layout by id and stores it in the matching field, and unbind does nothing.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18erptrdg.R;

public class PickingListFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup is required. If an id is missing from the source view, or the view under it has
     * another type, the lookup throws, and the quoted field name is what the error reports.
     */
    @UiThread
    public PickingListFragment_ViewBinding(PickingListFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lfLocation = Utils.findRequiredViewAsType(source, R.id.lf_location, "field 'lfLocation'", LookupField.class);
        target.rbNotYetScanned = Utils.findRequiredViewAsType(source, R.id.rb_not_yet_scanned, "field 'rbNotYetScanned'", RadioButton.class);
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
        target.rvPickingList = Utils.findRequiredViewAsType(source, R.id.rv_picking_list, "field 'rvPickingList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
