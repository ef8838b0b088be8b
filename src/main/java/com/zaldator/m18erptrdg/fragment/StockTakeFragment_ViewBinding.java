/*
 * Binds StockTakeFragment's view fields to widgets in an inflated layout. The constructor does all
 * of it: each field is found by resource id, cast to the class given, and assigned straight to the
 * target's field. A missing view or one of another class makes the lookup throw, and the field
 * name passed in is used in the error. Unbinding afterwards changes nothing.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldWithoutClear;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18erptrdg.R;

public class StockTakeFragment_ViewBinding implements Unbinder {

  @UiThread
  public StockTakeFragment_ViewBinding(StockTakeFragment target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source,
        R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTransactionSearch = Utils.findRequiredViewAsType(source,
        R.id.iv_transaction_search, "field 'ivTransactionSearch'", LinearLayout.class);
    target.ivSave = Utils
        .findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.ivSaveAs = Utils
        .findRequiredViewAsType(source, R.id.iv_save_as, "field 'ivSaveAs'", LinearLayout.class);
    target.ivDelete = Utils
        .findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", LinearLayout.class);

    // These are the header lookups and the filter and search controls. The quoted string only
    // labels the field in the exception raised when its id is absent from the source view.
    target.lfBusinessEntity = Utils.findRequiredViewAsType(source,
        R.id.lf_business_entity, "field 'lfBusinessEntity'", LookupFieldWithoutClear.class);
    target.lfTemplate = Utils.findRequiredViewAsType(source,
        R.id.lf_template, "field 'lfTemplate'", LookupFieldWithoutClear.class);
    target.dvFilter = Utils.findRequiredViewAsType(source,
        R.id.dv_filter, "field 'dvFilter'", DropDownMenuView.class);
    target.sfvSearch = Utils.findRequiredViewAsType(source,
        R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);

    target.lfLocation = Utils
        .findRequiredViewAsType(source, R.id.lf_location, "field 'lfLocation'", LookupFieldHorizontal.class);
    target.cbCheck = Utils
        .findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", TextView.class);
    // rbAdjust, rbNotAdjust and their rgGroup container are bound as three separate fields, so
    // code can read either the group or each button directly.
    target.rbAdjust =
        Utils.findRequiredViewAsType(source, R.id.rb_adjust, "field 'rbAdjust'", RadioButton.class);
    target.rbNotAdjust =
        Utils.findRequiredViewAsType(source, R.id.rb_not_adjust, "field 'rbNotAdjust'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source,
        R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    // The tab strip and the pager are bound independently here, and any link between them is left
    // to the fragment.
    target.tabMenu = Utils
        .findRequiredViewAsType(source, R.id.tl_menu, "field 'tabMenu'", TabLayout.class);
    target.viewPager = Utils
        .findRequiredViewAsType(source, R.id.vp_fragment, "field 'viewPager'", ViewPager.class);

    target.salesOrderOptions = Utils
        .findRequiredViewAsType(source, R.id.sales_order_options, "field 'salesOrderOptions'", RelativeLayout.class);
    target.ivOptions = Utils
            .findRequiredViewAsType(source, R.id.iv_options, "field 'ivOptions'", ImageView.class);
    // businessEntityS is a plain TextView bound to lf_business_entitys, which is a different id
    // from the lf_business_entity lookup bound earlier.
    target.businessEntityS = Utils
            .findRequiredViewAsType(source, R.id.lf_business_entitys, "field 'businessEntityS'", TextView.class);
  }

    /**
     * The target's fields are left pointing at their views, because this method clears nothing.
     */
    @Override
    public void unbind() {
    }
}
