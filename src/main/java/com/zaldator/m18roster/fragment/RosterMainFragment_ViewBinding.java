/*
 * Finds each view that RosterMainFragment marks with @BindView, by its resource id within the
 * given root view, and stores it in the fragment's public field of the same name.
 * Utils.findRequiredViewAsType throws when a view is missing or is not of the expected class, and
 * names the field in its message. The fields must therefore be bound after the layout exists and
 * before initView reads them. unbind does nothing, so the fields keep their views.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18roster.R;

public class RosterMainFragment_ViewBinding implements Unbinder {

    @UiThread
    public RosterMainFragment_ViewBinding(RosterMainFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The iv_add view is stored in the field named ivArrow.
        target.ivArrow =
                Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivArrow'", ImageView.class);
        target.rosterWorkGroup =
                Utils.findRequiredViewAsType(source, R.id.roster_work_group, "field 'rosterWorkGroup'", LookupFieldHorizontal.class);
        target.rosterWorksite =
                Utils.findRequiredViewAsType(source, R.id.roster_worksite, "field 'rosterWorksite'", LookupFieldHorizontal.class);
        target.dvFilter =
                Utils.findRequiredViewAsType(source, R.id.dv_filter, "field 'dvFilter'", DropDownMenuView.class);
        target.sfvSearch =
                Utils.findRequiredViewAsType(source, R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);
        target.btnCancel =
                Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnConfirm =
                Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.ldpStartDate =
                Utils.findRequiredViewAsType(source, R.id.ldp_start_date, "field 'ldpStartDate'", TimeFieldHorizontal.class);
        target.ldpEndDate =
                Utils.findRequiredViewAsType(source, R.id.ldp_end_date, "field 'ldpEndDate'", TimeFieldHorizontal.class);
        target.rosterArrange =
                Utils.findRequiredViewAsType(source, R.id.roster_arrange, "field 'rosterArrange'", RecyclerView.class);
        // The date header list is stored in the field named date.
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", RecyclerView.class);
        target.finishSelection = Utils.findRequiredViewAsType(source, R.id.finish_selection, "field 'finishSelection'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the fragment's view fields still refer to the old views after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
