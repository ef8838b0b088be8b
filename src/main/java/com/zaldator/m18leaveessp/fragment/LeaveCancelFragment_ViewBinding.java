/*
 * Fills the view fields of a LeaveCancelFragment from its inflated layout. The constructor looks
 * up eleven views by id in the given root and stores each one, cast to its expected type, in the
 * fragment's matching field. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * an IllegalStateException naming the field when the id is missing or the view's type does not
 * match. The cancellation layout must therefore carry all eleven ids, including both select-all
 * toggles.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class LeaveCancelFragment_ViewBinding implements Unbinder {

  /**
   * Runs on the UI thread after inflation and before initView, which uses every field here without
   * null checks.
   */
  @UiThread
  public LeaveCancelFragment_ViewBinding(LeaveCancelFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ctvApplicationCode = Utils.findRequiredViewAsType(source, R.id.ctv_application_code, "field 'ctvApplicationCode'", CharTextFieldHorizontal.class);
    target.ctvLeaveType = Utils.findRequiredViewAsType(source, R.id.ctv_leave_type, "field 'ctvLeaveType'", CharTextFieldHorizontal.class);
    target.tvDateFrom = Utils.findRequiredViewAsType(source, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
    target.tvDateTo = Utils.findRequiredViewAsType(source, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    target.ctvTtlDays = Utils.findRequiredViewAsType(source, R.id.ctv_ttl_days, "field 'ctvTtlDays'", CharTextFieldHorizontal.class);
    target.rvCancelFooter = Utils.findRequiredViewAsType(source, R.id.rv_cancel_footer, "field 'rvCancelFooter'", RecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSelectAllNot = Utils.findRequiredViewAsType(source, R.id.tv_select_all_not, "field 'tvSelectAllNot'", TextView.class);
    target.btnCancelLeave = Utils.findRequiredViewAsType(source, R.id.btn_cancel_leave, "field 'btnCancelLeave'", Button.class);
  }

    @Override
    public void unbind() {
    }
}
