package com.zaldator.m18workflow.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18mobile.ViewBinder;
import com.zaldator.m18mobile.ViewClickListener;
import com.zaldator.m18workflow.R$id;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanDataCaptureActivity_ViewBinding implements Unbinder {

  @UiThread
  public ScanDataCaptureActivity_ViewBinding(ScanDataCaptureActivity target, View source) {
    target.mScannerView = ViewBinder.findRequiredViewAsType(source, R$id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
    ViewBinder.findRequiredView(source, R$id.iv_back, "method 'onClickBack'").setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @UiThread
  @Override
  public void unbind() {
  }
}
