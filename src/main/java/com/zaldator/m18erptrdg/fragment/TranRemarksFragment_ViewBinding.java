package com.zaldator.m18erptrdg.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Sets rvRemarks directly, so that field must stay non-private.
 */
public class TranRemarksFragment_ViewBinding implements Unbinder {

  @UiThread
  public TranRemarksFragment_ViewBinding(TranRemarksFragment target, View source) {
    target.rvRemarks = ViewBinder.findRequiredViewAsType(source,
        R.id.rv_remarks, "field 'rvRemarks'", RecyclerView.class);
  }

}
