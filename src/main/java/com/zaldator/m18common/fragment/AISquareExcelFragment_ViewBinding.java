/*
 * ButterKnife binding for AISquareExcelFragment: the constructor finds the required excel
 * RecyclerView in the source view and assigns it, and unbind clears the field and the target,
 * throwing if called a second time.
 */
package com.zaldator.m18common.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

public class AISquareExcelFragment_ViewBinding implements Unbinder {
  public AISquareExcelFragment target;

  @UiThread
  public AISquareExcelFragment_ViewBinding(AISquareExcelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type, naming the field
    // in the message, so excel is non-null after this.
    target.excel = Utils.findRequiredViewAsType(source, R.id.excel, "field 'excel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AISquareExcelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.excel = null;
  }
}
