/*
 * Binds TranRemarksFragment's rvRemarks field to the RecyclerView with id rv_remarks in the given
 * view. A missing or mistyped view makes the lookup throw, and nothing is undone on unbind.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class TranRemarksFragment_ViewBinding implements Unbinder {

  @UiThread
  public TranRemarksFragment_ViewBinding(TranRemarksFragment target, View source) {
    target.rvRemarks = Utils.findRequiredViewAsType(source,
        R.id.rv_remarks, "field 'rvRemarks'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
