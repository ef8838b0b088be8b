/*
 * Finds the charge list and the add-charge and add-discount buttons inside the root view and
 * assigns them to SOChargeFragment's fields. Butter Knife throws when one of them is missing or
 * has another type.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class SOChargeFragment_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread; all three fields are set before this returns.
   */
  @UiThread
  public SOChargeFragment_ViewBinding(SOChargeFragment target, View source) {
    target.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvQuotation'", RecyclerView.class);
    target.addCharge = Utils.findRequiredViewAsType(source, R.id.add_charge, "field 'addCharge'", LinearLayout.class);
    target.addDiscount = Utils.findRequiredViewAsType(source, R.id.add_discount, "field 'addDiscount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
