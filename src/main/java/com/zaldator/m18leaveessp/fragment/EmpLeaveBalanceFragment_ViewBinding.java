/*
 * Butter Knife view binding for the leave-balance query screen. The constructor looks up each view
 * by id in the given root view and assigns it to the matching public field of the fragment, cast
 * to the field's type. The layout must contain every id with a compatible view type, because a
 * missing or mismatched view makes the lookup throw.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class EmpLeaveBalanceFragment_ViewBinding implements Unbinder {
  @UiThread
  public EmpLeaveBalanceFragment_ViewBinding(EmpLeaveBalanceFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeaderInfo = Utils.findRequiredViewAsType(source, R.id.tv_header_info, "field 'tvHeaderInfo'", TextView.class);
    target.dpEndDate = Utils.findRequiredViewAsType(source, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    target.lvEntitleType = Utils.findRequiredViewAsType(source, R.id.lv_entitle_type, "field 'lvEntitleType'", LookupFieldHorizontal.class);
    target.switchIncFuture = Utils.findRequiredViewAsType(source, R.id.switch_inc_future, "field 'switchIncFuture'", SwitchFieldHorizontal.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", AppCompatTextView.class);
  }

  /**
   * Nothing is cleared here, so the fragment's view fields keep their references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
