/*
 * Binds the views of ScanDataCaptureActivity: it finds the scanner view by id and wires the back
 * icon to onClickBack.
 */
package com.zaldator.m18workflow.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldator.m18workflow.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanDataCaptureActivity_ViewBinding implements Unbinder {

  @UiThread
  public ScanDataCaptureActivity_ViewBinding(ScanDataCaptureActivity target, View source) {
    // findRequiredView throws when the id is missing from the layout, so both views must exist.
    // The debouncing listener ignores repeat clicks that come in before the first one is handled.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
    Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @UiThread
  @Override
  public void unbind() {
  }
}
