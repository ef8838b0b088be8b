/*
 * Binds a FontSettingFragment to its layout by storing the RecyclerView under rv_container and
 * sending iv_back clicks to onBackClick.
 */
package com.zaldator.m18base.custom.richEditor.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class FontSettingFragment_ViewBinding implements Unbinder {

  @UiThread
  public FontSettingFragment_ViewBinding(final FontSettingFragment target, View source) {
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    // The debouncing listener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
