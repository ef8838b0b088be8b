/*
 * Connects InterviewDetailFragment to its inflated layout by finding eleven views by id in source.
 * Each view is checked against its expected class (ImageView, TextView or Button) and assigned to
 * the matching public field. findRequiredViewAsType throws when an id is missing or a view has a
 * different class, so the layout must supply all eleven. The quoted field names appear only in
 * that exception message. Every field is assigned before initView uses it.
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18recruitessp.R;

public class InterviewDetailFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread with the fragment's inflated root view as source, before initView
   * touches any bound field.
   */
  @UiThread
  public InterviewDetailFragment_ViewBinding(InterviewDetailFragment target, View source) {
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJobAppNo = Utils.findRequiredViewAsType(source, R.id.tv_job_app_no, "field 'tvJobAppNo'", TextView.class);
    target.tvSchFrom = Utils.findRequiredViewAsType(source, R.id.tv_sch_from, "field 'tvSchFrom'", TextView.class);
    target.tvSchTo = Utils.findRequiredViewAsType(source, R.id.tv_sch_to, "field 'tvSchTo'", TextView.class);
    target.tvApplicantName = Utils.findRequiredViewAsType(source, R.id.tv_applicant_name, "field 'tvApplicantName'", TextView.class);
    target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tvJobTitle'", TextView.class);
    target.tvResumeNo = Utils.findRequiredViewAsType(source, R.id.tv_resume_no, "field 'tvResumeNo'", TextView.class);
    target.tvAssessStatus = Utils.findRequiredViewAsType(source, R.id.tv_assess_status, "field 'tvAssessStatus'", TextView.class);
    target.tvAssessType = Utils.findRequiredViewAsType(source, R.id.tv_assess_type, "field 'tvAssessType'", TextView.class);
    target.tvLastModifyDate = Utils.findRequiredViewAsType(source, R.id.tv_last_modify_date, "field 'tvLastModifyDate'", TextView.class);
    target.btnResume = Utils.findRequiredViewAsType(source, R.id.btn_resume, "field 'btnResume'", Button.class);
    target.btnResult = Utils.findRequiredViewAsType(source, R.id.btn_result, "field 'btnResult'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
