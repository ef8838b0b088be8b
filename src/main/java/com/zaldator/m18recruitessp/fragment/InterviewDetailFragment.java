/*
 * Shows a read-only summary of one interview's job application and opens two follow-on screens:
 * the assessment result and the resume. The labels are filled only in updateView, which runs on
 * every resume, including the first. Coming back from either child screen therefore redraws the
 * current presenter values. The assessment screen receives a clone of the job application, while
 * the resume screen receives the presenter's own instance.
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18mobile.AssessResultPresenterImpl;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.InterviewDetailView;
import com.zaldator.m18mobile.JobAppView;
import com.zaldator.m18mobile.JobFilter;
import com.zaldator.m18mobile.ResumeTabPresenter;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterviewDetailFragment extends BaseMvpFragment implements InterviewDetailView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.tv_job_app_no) public TextView tvJobAppNo;
  @BindView(R2.id.tv_sch_from) public TextView tvSchFrom;
  @BindView(R2.id.tv_sch_to) public TextView tvSchTo;
  @BindView(R2.id.tv_applicant_name) public TextView tvApplicantName;
  @BindView(R2.id.tv_job_title) public TextView tvJobTitle;
  @BindView(R2.id.tv_resume_no) public TextView tvResumeNo;
  @BindView(R2.id.tv_assess_status) public TextView tvAssessStatus;
  @BindView(R2.id.tv_assess_type) public TextView tvAssessType;
  @BindView(R2.id.tv_last_modify_date) public TextView tvLastModifyDate;
  @BindView(R2.id.btn_resume) public Button btnResume;
  @BindView(R2.id.btn_result) public Button btnResult;

  /**
   * Typed as JobAppView but used as this screen's presenter. It must be set through setPresenter
   * before initView, updateView or either open method runs.
   */
  public JobAppView presenter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    // The title comes from getPageTitle, not from a fixed string resource.
    tvTitle.setText(getPageTitle());
    btnResult.setOnClickListener(this::onResultClick);
    btnResume.setOnClickListener(this::onResumeClick);
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18recruitessp_fragment_interview_detail;
  }

  @Override
  public JobAppView getPresenter() {
    return presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onResultClick(View view) {
    openAssessResult();
  }

  private void onResumeClick(View view) {
    openResume();
  }

  public void setPresenter(JobAppView presenter) {
    this.presenter = presenter;
  }

  public final void openAssessResult() {
    AssessResultFragment fragment = new AssessResultFragment();
    fragment.setPresenter(
        new AssessResultPresenterImpl(fragment, presenter.getJobApp().clone()));
    startFragment(fragment);
  }

  public void updateView() {
    // Every label reads from the presenter on each call, so no value is cached in the fragment
    // between resumes.
    tvJobAppNo.setText(presenter.getJobAppNo());
    tvSchFrom.setText(presenter.getSchFrom());
    tvSchTo.setText(presenter.getSchTo());
    tvApplicantName.setText(presenter.getApplicantName());
    tvJobTitle.setText(presenter.getJobTitle());
    tvResumeNo.setText(presenter.getResumeNo());
    tvAssessStatus.setText(presenter.getAssessStatus());
    tvAssessType.setText(presenter.getAssessTypeDesc());
    tvLastModifyDate.setText(presenter.getLastModifyDate());
  }

  public final void openResume() {
    ResumeFragment fragment = new ResumeFragment();
    // Unlike openAssessResult, the resume screen shares the same job application object without
    // cloning it.
    fragment.setPresenter(new ResumeTabPresenter(fragment, presenter.getJobApp()));
    startFragment(fragment);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMyInterviewEvent(JobFilter filter) {
    // Only stores the filter in the presenter. Nothing is redrawn here.
    presenter.setJobFilter(filter);
  }

  @Override
  public void onFragmentResume() {
    super.onFragmentResume();
    // initView sets no label values, so this call is what fills the labels on first display as
    // well as after returning from another screen.
    updateView();
  }
}
