/*
 * Connects AssessResultFragment to its inflated layout. It finds each of the seven views by id in
 * source, checks the view's class and assigns it to the fragment's matching public field.
 * findRequiredViewAsType throws if an id is absent or the view has another type, so the layout
 * must contain all seven ids with these classes. The quoted field names are only used in that
 * error message.
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18recruitessp.R;

public class AssessResultFragment_ViewBinding implements Unbinder {

  /**
   * source must be the root of the fragment's inflated layout, and the constructor must run on the
   * UI thread before initView reads any of these fields.
   */
  @UiThread
  public AssessResultFragment_ViewBinding(AssessResultFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.lookupAssessStatus = Utils.findRequiredViewAsType(source, R.id.lookup_assess_status, "field 'lookupAssessStatus'", LookupFieldHorizontal.class);
    target.ltvLastModifyDate = Utils.findRequiredViewAsType(source, R.id.ltv_last_modify_date, "field 'ltvLastModifyDate'", CharTextFieldHorizontal.class);
    target.hfAssessComments = Utils.findRequiredViewAsType(source, R.id.hf_assess_comments, "field 'hfAssessComments'", HtmlField.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
