/*
 * Binds each layout view of DMSListFragment, including the filter widgets, to its matching public
 * field.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18common.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DMSListFragment_ViewBinding implements Unbinder {

  /**
   * findRequiredViewAsType throws when an id is absent under source or the view has another class.
   * All ten views must therefore exist in the layout, each as the stated class or a subclass of
   * it. The fields are written directly, so they must stay visible to this class.
   */
  @UiThread
  public DMSListFragment_ViewBinding(DMSListFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sfvSearch = Utils.findRequiredViewAsType(source, R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvDMS = Utils.findRequiredViewAsType(source, R.id.rv_dms, "field 'rvDMS'", RecyclerView.class);
    target.dvFilter = Utils.findRequiredViewAsType(source, R.id.dv_filter, "field 'dvFilter'", DropDownMenuView.class);
    target.metSearch = Utils.findRequiredViewAsType(source, R.id.met_search, "field 'metSearch'", MaterialEditText.class);
    target.lcbSort = Utils.findRequiredViewAsType(source, R.id.lcb_sort, "field 'lcbSort'", ComboFieldHorizontal.class);
    target.btnCancelFilter = Utils.findRequiredViewAsType(source, R.id.btn_cancel_filter, "field 'btnCancelFilter'", Button.class);
    target.btnConfirmFilter = Utils.findRequiredViewAsType(source, R.id.btn_confirm_filter, "field 'btnConfirmFilter'", Button.class);
  }

  /**
   * unbind clears nothing, so every field keeps holding its view.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
