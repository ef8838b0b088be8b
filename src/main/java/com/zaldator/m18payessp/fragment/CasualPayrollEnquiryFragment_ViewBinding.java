/*
 * Wires a casual payroll enquiry fragment to its layout. The constructor looks up each view by id
 * under the given root view and stores it in the fragment's matching public field. Every lookup is
 * required and typed, so a missing view, or one of a different class, fails at construction rather
 * than leaving a null field.
 */
package com.zaldator.m18payessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18payessp.R;

public class CasualPayrollEnquiryFragment_ViewBinding implements Unbinder {

  @UiThread
  public CasualPayrollEnquiryFragment_ViewBinding(CasualPayrollEnquiryFragment target,
      View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lcbYear = Utils
        .findRequiredViewAsType(source, R.id.lcb_year, "field 'lcbYear'", ComboFieldHorizontal.class);
    target.lcbMonth = Utils
        .findRequiredViewAsType(source, R.id.lcb_month, "field 'lcbMonth'", ComboFieldHorizontal.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.rvCasualPayroll = Utils
        .findRequiredViewAsType(source, R.id.rv_casual_payroll, "field 'rvCasualPayroll'", RecyclerView.class);
  }

  /**
   * The body is empty, so the fragment's view fields still reference their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
