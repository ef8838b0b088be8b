/*
 * ButterKnife binding that fills MacMapView's rlMapContainer from the inflated view on
 * construction and clears it again on unbind.
 */
package com.zaldator.m18base.custom;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class MacMapView_ViewBinding implements Unbinder {
  public MacMapView target;

  @UiThread
  public MacMapView_ViewBinding(MacMapView target, View source) {
    this.target = target;

    target.rlMapContainer = Utils.findRequiredViewAsType(source, R.id.rl_map_container, "field 'rlMapContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is nulled on the first call, a second unbind finds null and throws, so the
    // binding can be cleared only once.
    MacMapView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlMapContainer = null;
  }
}
