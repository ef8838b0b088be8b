/*
 * Attaches the scanner screen's title, back button and ZXing scanner view to its fragment by
 * required id lookups; unbind leaves the fields set.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class PosScannerFragment_ViewBinding implements Unbinder {

    /**
     * Throws, naming the field, if the layout lacks one of these ids or holds a different view
     * type under it.
     */
    @UiThread
    public PosScannerFragment_ViewBinding(PosScannerFragment target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.viewScanner = Utils.findRequiredViewAsType(source, R.id.view_scanner, "field 'viewScanner'", ZXingScannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }

}
