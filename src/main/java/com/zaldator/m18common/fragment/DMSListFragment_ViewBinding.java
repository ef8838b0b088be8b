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

import com.zaldator.dropdownmenuview.DropDownMenuView;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.view.SearchFilterView;
import com.zaldator.m18common.R;
import com.zaldator.m18mobile.ib;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DMSListFragment_ViewBinding implements Unbinder {

  @UiThread
  public DMSListFragment_ViewBinding(DMSListFragment target, View source) {
    target.ivBack = ib.c(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ib.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sfvSearch = ib.c(source, R.id.sfv_search, "field 'sfvSearch'", SearchFilterView.class);
    target.srlRefresh = ib.c(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvDMS = ib.c(source, R.id.rv_dms, "field 'rvDMS'", RecyclerView.class);
    target.dvFilter = ib.c(source, R.id.dv_filter, "field 'dvFilter'", DropDownMenuView.class);
    target.metSearch = ib.c(source, R.id.met_search, "field 'metSearch'", MaterialEditText.class);
    target.lcbSort = ib.c(source, R.id.lcb_sort, "field 'lcbSort'", ComboFieldHorizontal.class);
    target.btnCancelFilter = ib.c(source, R.id.btn_cancel_filter, "field 'btnCancelFilter'", Button.class);
    target.btnConfirmFilter = ib.c(source, R.id.btn_confirm_filter, "field 'btnConfirmFilter'", Button.class);
  }

  /**
   * Releases nothing, so the fragment's view fields stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
