package com.zaldator.m18claimessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18claimessp.R$id;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns every view field of MyClaimFragment from the inflated layout. Each id must exist and
 * have the stated type. The quoted text names the field in error messages.
 */
public class MyClaimFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyClaimFragment_ViewBinding(MyClaimFragment target, View source) {
    target.ivBack = ViewBinder.findRequiredViewAsType(source, R$id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R$id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = ViewBinder.findRequiredViewAsType(source, R$id.iv_save, "field 'ivSave'", ImageView.class);
    target.lkClaimType = ViewBinder.findRequiredViewAsType(source, R$id.lk_claim_type, "field 'lkClaimType'", LookupFieldHorizontal.class);
    target.dpDate = ViewBinder.findRequiredViewAsType(source, R$id.dp_date, "field 'dpDate'", TimeFieldHorizontal.class);
    target.dpPayDate = ViewBinder.findRequiredViewAsType(source, R$id.dp_pay_date, "field 'dpPayDate'", TimeFieldHorizontal.class);
    target.lkAmount = ViewBinder.findRequiredViewAsType(source, R$id.lk_amount, "field 'lkAmount'", LookupFieldHorizontal.class);
    target.lkCurrency = ViewBinder.findRequiredViewAsType(source, R$id.lk_currency, "field 'lkCurrency'", LookupFieldHorizontal.class);
    target.hfRemarks = ViewBinder.findRequiredViewAsType(source, R$id.hf_remarks, "field 'hfRemarks'", HtmlField.class);
    target.hfDesc = ViewBinder.findRequiredViewAsType(source, R$id.hf_desc, "field 'hfDesc'", HtmlField.class);
    target.ivAddAttach = ViewBinder.findRequiredViewAsType(source, R$id.iv_add_attach, "field 'ivAddAttach'", ImageView.class);
    target.rvFile = ViewBinder.findRequiredViewAsType(source, R$id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  /**
   * Does nothing, so the fragment's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
