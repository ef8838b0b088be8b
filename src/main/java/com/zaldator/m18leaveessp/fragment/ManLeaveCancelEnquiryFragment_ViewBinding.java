package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R$id;
import com.zaldator.m18mobile.ib;

/**
 * Assigns the header views and the eight form widgets that initViews and updateFields use. Any
 * field left out here stays null and fails on first use.
 */
public class ManLeaveCancelEnquiryFragment_ViewBinding implements Unbinder {

  @UiThread
  public ManLeaveCancelEnquiryFragment_ViewBinding(ManLeaveCancelEnquiryFragment target, View source) {
    target.ivBack = ib.c(source, R$id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ib.c(source, R$id.tv_title, "field 'tvTitle'", TextView.class);
    target.lookupLeaveType = ib.c(source, R$id.lookup_leave_type, "field 'lookupLeaveType'",
        LookupFieldHorizontal.class);
    target.lookupEntitleType = ib.c(source, R$id.lookup_entitle_type, "field 'lookupEntitleType'",
        LookupFieldHorizontal.class);
    target.dpStartDate = ib.c(source, R$id.dp_start_date, "field 'dpStartDate'",
        TimeFieldHorizontal.class);
    target.dpEndDate = ib.c(source, R$id.dp_end_date, "field 'dpEndDate'",
        TimeFieldHorizontal.class);
    target.etDepartment = ib.c(source, R$id.et_department, "field 'etDepartment'",
        CharEditorFieldHorizontal.class);
    target.etEmployeeName = ib.c(source, R$id.et_employee_name, "field 'etEmployeeName'",
        CharEditorFieldHorizontal.class);
    target.isvStatus = ib.c(source, R$id.isv_status, "field 'isvStatus'", ComboFieldHorizontal.class);
    target.btnSubmit = ib.c(source, R$id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {

  }
}
