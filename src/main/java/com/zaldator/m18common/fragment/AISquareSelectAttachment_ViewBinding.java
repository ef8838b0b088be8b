/*
 * ButterKnife binding for AISquareSelectAttachment: the constructor finds the back button and the
 * file list in the source view and assigns them, and unbind nulls both fields and the target, so a
 * second unbind throws.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

public class AISquareSelectAttachment_ViewBinding implements Unbinder {
  public AISquareSelectAttachment target;

  @UiThread
  public AISquareSelectAttachment_ViewBinding(AISquareSelectAttachment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so both fields are
    // non-null once the constructor returns.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the target field is nulled.
    AISquareSelectAttachment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.fileList = null;
  }
}
