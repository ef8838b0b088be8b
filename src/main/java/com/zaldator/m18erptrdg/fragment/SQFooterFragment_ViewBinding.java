/*
 * Copies the three views that SQFooterFragment marks with BindView out of an inflated layout into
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

public class SQFooterFragment_ViewBinding implements Unbinder {

  @UiThread
  public SQFooterFragment_ViewBinding(SQFooterFragment fragment, View source) {
    // The quoted text names the field in the error raised when the lookup fails.
    fragment.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvQuotation'", RecyclerView.class);
    fragment.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", LinearLayout.class);
    fragment.scanProduct = Utils.findRequiredViewAsType(source, R.id.scan_product, "field 'scanProduct'", LinearLayout.class);
  }

  public void unbind() {
  }
}
