/*
 * Binds a payroll enquiry fragment to its layout. The constructor finds five views by id under the
 * given root and assigns them to the fragment's public fields. A lookup that finds no view, or a
 * view of another class, fails immediately.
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

public class PayrollEnquiryFragment_ViewBinding implements Unbinder {

  @UiThread
  public PayrollEnquiryFragment_ViewBinding(PayrollEnquiryFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lcbYear = Utils
        .findRequiredViewAsType(source, R.id.lcb_year, "field 'lcbYear'", ComboFieldHorizontal.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.rvPayroll = Utils.findRequiredViewAsType(source, R.id.rv_payroll, "field 'rvPayroll'", RecyclerView.class);
  }

  /**
   * The body is empty, so the fragment keeps its view references after this call.
   */
  @Override
  public void unbind() {
  }
}
