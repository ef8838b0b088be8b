/*
 * Fills the view fields of a SalesQuotationFragment from its inflated layout. It looks up each id
 * under the given root view and casts the view to the field's declared type. The constructor does
 * all the work: once it returns, each @BindView field of the target is non-null. unbind leaves
 * those fields as they are.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldWithoutClear;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18erptrdg.R;

/**
 * Returned as an Unbinder so its holder can release the binding through that interface. Here
 * unbind has no effect on the target's fields.
 */
public class SalesQuotationFragment_ViewBinding implements Unbinder {

  /**
   * Each lookup is required. A missing id, or a view of a different type, raises an exception
   * whose message includes the quoted field description. A layout that lacks one of these views
   * therefore fails during binding, not on first use.
   */
  @UiThread
  public SalesQuotationFragment_ViewBinding(SalesQuotationFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTransactionSearch = Utils
        .findRequiredViewAsType(source, R.id.iv_transaction_search, "field 'ivTransactionSearch'",
            LinearLayout.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.ivSaveAs = Utils.findRequiredViewAsType(source, R.id.iv_save_as, "field 'ivSaveAs'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", LinearLayout.class);
    target.lfBusinessEntity = Utils
        .findRequiredViewAsType(source, R.id.lf_business_entity, "field 'lfBusinessEntity'",
            LookupFieldWithoutClear.class);
    target.lfTemplate = Utils.findRequiredViewAsType(source, R.id.lf_template, "field 'lfTemplate'",
        LookupFieldWithoutClear.class);
    target.dvFilter = Utils.findRequiredViewAsType(source, R.id.dv_filter, "field 'dvFilter'", DropDownMenuView.class);
    target.sfvSearch = Utils.findRequiredViewAsType(source, R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);
    target.lfCustomer = Utils
        .findRequiredViewAsType(source, R.id.lf_customer, "field 'lfCustomer'", LookupFieldHorizontal.class);
    target.lfPerson = Utils.findRequiredViewAsType(source, R.id.lf_person, "field 'lfPerson'", LookupFieldHorizontal.class);
    target.nefTax = Utils
        .findRequiredViewAsType(source, R.id.nef_tax, "field 'nefTax'", NumEditorFieldHorizontal.class);
    target.ctfAmount = Utils
        .findRequiredViewAsType(source, R.id.ctf_amount, "field 'ctfAmount'", CharTextFieldHorizontal.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tl_menu, "field 'tabMenu'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'viewPager'", ViewPager.class);
    target.salesOrderOptions = Utils
        .findRequiredViewAsType(source, R.id.sales_order_options, "field 'salesOrderOptions'", RelativeLayout.class);
    target.ivOptions = Utils.findRequiredViewAsType(source, R.id.iv_options, "field 'ivOptions'", ImageView.class);
    // The lf_business_entitys text view goes into businessEntityS, the plain label that
    // refreshHeader fills with the business entity and, when present, the staff code.
    target.businessEntityS = Utils.findRequiredViewAsType(source, R.id.lf_business_entitys, "field 'businessEntityS'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nothing is held by this binding.
  }

}
