/*
 * Copies the three views that SQChargeFragment marks with BindView out of an inflated layout into
 * its public fields. Each lookup throws if the id is missing or the view has another type.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class SQChargeFragment_ViewBinding implements Unbinder {

  @UiThread
  public SQChargeFragment_ViewBinding(SQChargeFragment fragment, View source) {
    // The quoted text names the field in the error raised when the lookup fails.
    fragment.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvQuotation'", RecyclerView.class);
    fragment.addCharge = Utils.findRequiredViewAsType(source, R.id.add_charge, "field 'addCharge'", LinearLayout.class);
    fragment.addDiscount = Utils.findRequiredViewAsType(source, R.id.add_discount, "field 'addDiscount'", LinearLayout.class);
  }

  public void unbind() {
  }
}
