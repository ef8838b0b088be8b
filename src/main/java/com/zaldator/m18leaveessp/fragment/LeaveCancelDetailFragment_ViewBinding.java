/*
 * Fills the view fields of a LeaveCancelDetailFragment from its inflated layout. The constructor
 * finds nine views by id under the given root and assigns each one, cast to its declared type, to
 * the fragment field of the same name. ButterKnife's findRequiredViewAsType throws an
 * IllegalStateException naming the field if an id is absent or holds a view of another type. The
 * detail layout therefore has to contain all nine ids.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class LeaveCancelDetailFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread after inflation and before initView reads the fields.
   */
  @UiThread
  public LeaveCancelDetailFragment_ViewBinding(LeaveCancelDetailFragment target, View source) {
    target.ctvCancelCode = Utils.findRequiredViewAsType(source, R.id.ctv_cancel_code, "field 'ctvCancelCode'", CharTextFieldHorizontal.class);
    target.ctvLeaveType = Utils.findRequiredViewAsType(source, R.id.ctv_leave_type, "field 'ctvLeaveType'", CharTextFieldHorizontal.class);
    target.tvDateFrom = Utils.findRequiredViewAsType(source, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
    target.tvDateTo = Utils.findRequiredViewAsType(source, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    target.ctvTtlDays = Utils.findRequiredViewAsType(source, R.id.ctv_ttl_days, "field 'ctvTtlDays'", CharTextFieldHorizontal.class);
    target.rvCancelFooter = Utils.findRequiredViewAsType(source, R.id.rv_cancel_footer, "field 'rvCancelFooter'", RecyclerView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.btnCallback = Utils.findRequiredViewAsType(source, R.id.btn_callback, "field 'btnCallback'", Button.class);
  }

    @Override
    public void unbind() {
    }
}
