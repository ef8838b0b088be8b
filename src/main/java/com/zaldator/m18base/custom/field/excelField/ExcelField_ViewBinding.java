/*
 * ButterKnife binding for ExcelField. Its constructor looks up the name cell and the three lists
 * in the inflated view and assigns them, and unbind sets them back to null.
 */
package com.zaldator.m18base.custom.field.excelField;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class ExcelField_ViewBinding implements Unbinder {
  public ExcelField target;

  @UiThread
  public ExcelField_ViewBinding(ExcelField target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another view type, so all four
    // views must exist in the layout.
    target.name = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'name'", TextView.class);
    target.colum = Utils.findRequiredViewAsType(source, R.id.list, "field 'colum'", RecyclerView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row_list, "field 'row'", RecyclerView.class);
    target.data_list = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    ExcelField target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.name = null;
    target.colum = null;
    target.row = null;
    target.data_list = null;
  }
}
