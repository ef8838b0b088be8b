/*
 * Connects MyClaimFragment's view fields to its inflated layout. The constructor looks up each of
 * the twelve views by id in the given root view and assigns it to the matching public field of the
 * target. It has to run before the fragment's initView, which dereferences those fields. unbind
 * does nothing, so the fragment keeps its view references after unbinding.
 */
package com.zaldator.m18claimessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18claimessp.R;

public class MyClaimFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyClaimFragment_ViewBinding(MyClaimFragment target, View source) {
    // Utils.findRequiredViewAsType fails when the id is absent from the layout or the view has a
    // different type. The quoted field name identifies the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.lkClaimType = Utils.findRequiredViewAsType(source, R.id.lk_claim_type, "field 'lkClaimType'", LookupFieldHorizontal.class);
    target.dpDate = Utils.findRequiredViewAsType(source, R.id.dp_date, "field 'dpDate'", TimeFieldHorizontal.class);
    target.dpPayDate = Utils.findRequiredViewAsType(source, R.id.dp_pay_date, "field 'dpPayDate'", TimeFieldHorizontal.class);
    target.lkAmount = Utils.findRequiredViewAsType(source, R.id.lk_amount, "field 'lkAmount'", LookupFieldHorizontal.class);
    target.lkCurrency = Utils.findRequiredViewAsType(source, R.id.lk_currency, "field 'lkCurrency'", LookupFieldHorizontal.class);
    target.hfRemarks = Utils.findRequiredViewAsType(source, R.id.hf_remarks, "field 'hfRemarks'", HtmlField.class);
    target.hfDesc = Utils.findRequiredViewAsType(source, R.id.hf_desc, "field 'hfDesc'", HtmlField.class);
    target.ivAddAttach = Utils.findRequiredViewAsType(source, R.id.iv_add_attach, "field 'ivAddAttach'", ImageView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
