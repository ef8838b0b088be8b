/*
 * Attaches the root layout to its fragment's rl_act_root field by a required id lookup, which
 * throws if the id or type does not match; unbind does nothing.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18erptrdg.R;

public class PosScannerMultipleFragment_ViewBinding implements Unbinder {

    @UiThread
    public PosScannerMultipleFragment_ViewBinding(PosScannerMultipleFragment target, View source) {
        target.rl_act_root = Utils.findRequiredViewAsType(source, R.id.rl_act_root, "field 'rl_act_root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
