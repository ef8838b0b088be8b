/*
 * Binds MonitorFragment's eleven view fields: the constructor looks up each view by id in the
 * inflated layout and stores it in the matching public field of the fragment.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18workflow.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Unbinder for MonitorFragment, use by ButterKnife
 */
public class MonitorFragment_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws an IllegalStateException, using the quoted field text in the
     * message, when the id is missing from source or the view has another type. A layout change
     * that drops or retypes a view therefore fails here, at binding. Lookups use R.id, while the
     * fragment's annotations name R2.id.
     */
    @UiThread
    public MonitorFragment_ViewBinding(MonitorFragment target, View source) {
        target.sfvSearch = Utils.findRequiredViewAsType(source, R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);
        target.rvMonitor = Utils.findRequiredViewAsType(source, R.id.rv_monitor, "field 'rvMonitor'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.metSearch = Utils.findRequiredViewAsType(source, R.id.met_search, "field 'metSearch'", MaterialEditText.class);
        target.ldpStartDate = Utils.findRequiredViewAsType(source, R.id.ldp_start_date, "field 'ldpStartDate'", TimeFieldHorizontal.class);
        target.ldpEndDate = Utils.findRequiredViewAsType(source, R.id.ldp_end_date, "field 'ldpEndDate'", TimeFieldHorizontal.class);
        target.lcbStatus = Utils.findRequiredViewAsType(source, R.id.lcb_status, "field 'lcbStatus'", ComboFieldHorizontal.class);
        target.lcbSort = Utils.findRequiredViewAsType(source, R.id.lcb_sort, "field 'lcbSort'", ComboFieldHorizontal.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.dvFilter = Utils.findRequiredViewAsType(source, R.id.dv_filter, "field 'dvFilter'", DropDownMenuView.class);
    }

    @Override
    public void unbind() {

    }
}
