/*
 * Looks up the scanner fragment's four views by id in the inflated layout and assigns them to its
 * public fields; each lookup fails with the quoted field name when the view is absent or has
 * another type. unbind leaves the fields as they are.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class WmsScannerFragment_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread with the fragment's root view before anything touches viewScanner
     * or ivBack.
     */
    @UiThread
    public WmsScannerFragment_ViewBinding(WmsScannerFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewScanner = Utils.findRequiredViewAsType(source, R.id.view_scanner, "field 'viewScanner'", ZXingScannerView.class);
        target.groupScanner = Utils.findRequiredViewAsType(source, R.id.group_scanner, "field 'groupScanner'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
