package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.ViewBinder;

public class STFooterFragment_ViewBinding implements Unbinder {

  @UiThread
  public STFooterFragment_ViewBinding(STFooterFragment fragment, View source) {
    fragment.rvSTFooter = ViewBinder.findRequiredViewAsType(source, R.id.rv_list, "field 'rvSTFooter'", RecyclerView.class);
    fragment.addProduct = ViewBinder.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", LinearLayout.class);
    fragment.scanProduct = ViewBinder.findRequiredViewAsType(source, R.id.scan_product, "field 'scanProduct'", LinearLayout.class);
  }

  public void unbind() {
  }
}
