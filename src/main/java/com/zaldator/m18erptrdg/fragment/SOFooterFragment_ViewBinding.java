/*
 * Finds the product list and the add and scan buttons inside the root view and assigns them to
 * SOFooterFragment's fields. Butter Knife throws when one of them is missing or has another type.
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

public class SOFooterFragment_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread; all three fields are set before this returns.
   */
  @UiThread
  public SOFooterFragment_ViewBinding(SOFooterFragment target, View source) {
    target.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvQuotation'", RecyclerView.class);
    target.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", LinearLayout.class);
    target.scanProduct = Utils.findRequiredViewAsType(source, R.id.scan_product, "field 'scanProduct'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
