/*
 * Connects InterviewEnquiryFragment to its inflated layout by finding nine views by id in source.
 * Each view is checked against its expected class, such as the two date fields, two text editors,
 * the lookup and the combo, and assigned to the matching public field. findRequiredViewAsType
 * throws if an id is missing or a view has another class, so the layout must hold all nine. The
 * quoted names serve only that error message.
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18recruitessp.R;

public class InterviewEnquiryFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread with the fragment's inflated root view as source, before initView
   * reads the fields.
   */
  @UiThread
  public InterviewEnquiryFragment_ViewBinding(InterviewEnquiryFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dpStartDate = Utils.findRequiredViewAsType(source, R.id.dp_start_date, "field 'dpStartDate'", TimeFieldHorizontal.class);
    target.dpEndDate = Utils.findRequiredViewAsType(source, R.id.dp_end_date, "field 'dpEndDate'", TimeFieldHorizontal.class);
    target.etApplicantName = Utils.findRequiredViewAsType(source, R.id.et_applicant_name, "field 'etApplicantName'", CharEditorFieldHorizontal.class);
    target.etJobTitle = Utils.findRequiredViewAsType(source, R.id.et_job_title, "field 'etJobTitle'", CharEditorFieldHorizontal.class);
    target.lookupAssessStatus = Utils.findRequiredViewAsType(source, R.id.lookup_assess_status, "field 'lookupAssessStatus'", LookupFieldHorizontal.class);
    target.isvResult = Utils.findRequiredViewAsType(source, R.id.isv_result, "field 'isvResult'", ComboFieldHorizontal.class);
    target.btnEnquiry = Utils.findRequiredViewAsType(source, R.id.btn_enquiry, "field 'btnEnquiry'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
