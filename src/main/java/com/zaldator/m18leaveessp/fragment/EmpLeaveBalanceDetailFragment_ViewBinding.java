/*
 * Looks up each view of the leave balance detail layout by its R.id and stores it in the matching
 * public field of EmpLeaveBalanceDetailFragment. This covers the back button, the title, thirteen
 * read-only balance fields and the entitlement list. The fragment's initView and its visibility
 * switching depend on these fields being set before it runs.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class EmpLeaveBalanceDetailFragment_ViewBinding implements Unbinder {

  /**
   * Must be called on the UI thread with the inflated root view. If any of the sixteen ids is
   * missing, or is bound to a view that is not the expected class, the lookup fails right here,
   * and the quoted field name appears in the error.
   */
  @UiThread
  public EmpLeaveBalanceDetailFragment_ViewBinding(EmpLeaveBalanceDetailFragment fragment,
                                                   View view) {
    fragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.tfEntitleType = Utils.findRequiredViewAsType(view, R.id.tf_entitle_type, "field 'tfEntitleType'", CharTextFieldHorizontal.class);
    fragment.tfLeaveEnt = Utils.findRequiredViewAsType(view, R.id.tf_leave_ent, "field 'tfLeaveEnt'", CharTextFieldHorizontal.class);
    fragment.tfApvDays = Utils.findRequiredViewAsType(view, R.id.tf_apv_days, "field 'tfApvDays'", CharTextFieldHorizontal.class);
    fragment.tfAppDays = Utils.findRequiredViewAsType(view, R.id.tf_app_days, "field 'tfAppDays'", CharTextFieldHorizontal.class);
    fragment.tfBalApvDays = Utils.findRequiredViewAsType(view, R.id.tf_bal_apv_days, "field 'tfBalApvDays'", CharTextFieldHorizontal.class);
    fragment.tfBalAppDays = Utils.findRequiredViewAsType(view, R.id.tf_bal_app_days, "field 'tfBalAppDays'", CharTextFieldHorizontal.class);
    fragment.tfLeaveEntExp = Utils.findRequiredViewAsType(view, R.id.tf_leave_ent_exp, "field 'tfLeaveEntExp'", CharTextFieldHorizontal.class);
    fragment.tfApvDaysExp = Utils.findRequiredViewAsType(view, R.id.tf_apv_days_exp, "field 'tfApvDaysExp'", CharTextFieldHorizontal.class);
    fragment.tfAppDaysExp = Utils.findRequiredViewAsType(view, R.id.tf_app_days_exp, "field 'tfAppDaysExp'", CharTextFieldHorizontal.class);
    fragment.tfBalApvDaysExp = Utils.findRequiredViewAsType(view, R.id.tf_bal_apv_days_exp, "field 'tfBalApvDaysExp'", CharTextFieldHorizontal.class);
    fragment.tfBalAppDaysExp = Utils.findRequiredViewAsType(view, R.id.tf_bal_app_days_exp, "field 'tfBalAppDaysExp'", CharTextFieldHorizontal.class);
    fragment.tfBalApvDaysFuture = Utils.findRequiredViewAsType(view, R.id.tf_bal_apv_days_future, "field 'tfBalApvDaysFuture'", CharTextFieldHorizontal.class);
    fragment.tfBalAppDaysFuture = Utils.findRequiredViewAsType(view, R.id.tf_bal_app_days_future, "field 'tfBalAppDaysFuture'", CharTextFieldHorizontal.class);
    fragment.rvLeaveEnt = Utils.findRequiredViewAsType(view, R.id.rv_leave_ent, "field 'rvLeaveEnt'", RecyclerView.class);
  }

  /**
   * Does nothing, so the fragment's fields still point at the old views after unbinding. Any reset
   * has to happen elsewhere.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
