/*
 * Assigns the nine form widgets of ManLeaveBalanceFragment from its inflated layout, each found by
 * resource id and cast to the field's declared type. These include the custom date, lookup,
 * text-editor and switch fields. Binding has to complete before initView attaches listeners to
 * those fields. findRequiredViewAsType throws when an id is absent or the widget's class does not
 * match, quoting the field name in the message.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;

public class ManLeaveBalanceFragment_ViewBinding implements Unbinder {

  /**
   * Binds in the order the fields are declared: toolbar, header text, the five input fields, then
   * the query button, all searched within the given root view.
   */
  @UiThread
  public ManLeaveBalanceFragment_ViewBinding(ManLeaveBalanceFragment manLeaveBalanceFragment, View view) {
    manLeaveBalanceFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'",
        ImageView.class);
    manLeaveBalanceFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
    manLeaveBalanceFragment.tvHeaderInfo = Utils.findRequiredViewAsType(view, R.id.tv_header_info, "field 'tvHeaderInfo'",
        TextView.class);
    manLeaveBalanceFragment.dpEndDate = Utils.findRequiredViewAsType(view, R.id.dp_end_date, "field 'dpEndDate'",
        TimeFieldHorizontal.class);
    manLeaveBalanceFragment.llhEntitleType = Utils.findRequiredViewAsType(view, R.id.llh_entitle_type, "field 'llhEntitleType'",
        LookupFieldHorizontal.class);
    manLeaveBalanceFragment.cetDeptDesc = Utils.findRequiredViewAsType(view, R.id.cet_dept_desc, "field 'cetDeptDesc'",
        CharEditorFieldHorizontal.class);
    manLeaveBalanceFragment.cetEmpName = Utils.findRequiredViewAsType(view, R.id.cet_emp_name, "field 'cetEmpName'",
        CharEditorFieldHorizontal.class);
    manLeaveBalanceFragment.sbhIncFuture = Utils.findRequiredViewAsType(view, R.id.sbh_inc_future, "field 'sbhIncFuture'",
        SwitchFieldHorizontal.class);
    manLeaveBalanceFragment.btnConfirm = Utils.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'",
        Button.class);
  }

    @Override
    public void unbind() {
    }
}
