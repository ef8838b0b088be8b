/*
 * A search form for interviews, filtering by date range, applicant name, job title, assessment
 * status and interview result. Each field change is pushed into the presenter immediately, so the
 * presenter always holds the current criteria. updateView just copies them back into the fields,
 * on init and on every resume. The status lookup answers through an EventBus event. The enquiry
 * button opens an interview list screen built from presenter.getFilter().
 */
package com.zaldator.m18recruitessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18mobile.AssessStatusSearchMultipleEvent;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.InterviewEnquiryPresenter;
import com.zaldator.m18mobile.InterviewEnquiryView;
import com.zaldator.m18mobile.InterviewListPresenterImpl;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterviewEnquiryFragment extends BaseMvpFragment implements InterviewEnquiryView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.dp_start_date) public TimeFieldHorizontal dpStartDate;
  @BindView(R2.id.dp_end_date) public TimeFieldHorizontal dpEndDate;
  @BindView(R2.id.et_applicant_name) public CharEditorFieldHorizontal etApplicantName;
  @BindView(R2.id.et_job_title) public CharEditorFieldHorizontal etJobTitle;
  @BindView(R2.id.lookup_assess_status) public LookupFieldHorizontal lookupAssessStatus;
  @BindView(R2.id.isv_result) public ComboFieldHorizontal isvResult;
  @BindView(R2.id.btn_enquiry) public Button btnEnquiry;

  /**
   * Must be set through setPresenter before initView, which reads the result choices from it.
   */
  public InterviewEnquiryPresenter presenter;

  @Override
  public void initView() {
    tvTitle.setText(getPageTitle());
    ivBack.setOnClickListener(this::onBackClick);
    dpStartDate.setOnDateSelectListener(this::onStartDateSelected);
    dpEndDate.setOnDateSelectListener(this::onEndDateSelected);
    etApplicantName.setOnTextChangeListener(this::onApplicantNameChanged);
    etJobTitle.setOnTextChangeListener(this::onJobTitleChanged);
    lookupAssessStatus.setOnLookupListener(this::onStatusLookupClick);
    // The combo gets parallel value and label lists from the presenter. They are set here, before
    // updateView calls setSelection, because selection is looked up by value among these items.
    isvResult.setItems(presenter.getResultValues(), presenter.getResultLabels());
    isvResult.setOnTextChangeListener(this::onResultChanged);
    btnEnquiry.setOnClickListener(this::onEnquiryClick);

    dpStartDate.setLabel(R.string.m18recruitessp_label_date_from);
    dpEndDate.setLabel(R.string.m18recruitessp_label_to);
    etApplicantName.setLabel(R.string.m18recruitessp_label_applicant_name);
    etJobTitle.setLabel(R.string.m18recruitessp_label_job_title);
    lookupAssessStatus.setLabel(R.string.m18recruitessp_label_assess_status);
    isvResult.setLabel(R.string.m18recruitessp_label_interview_result);

    // Runs after the listeners are attached, so setting the stored values may trigger the change
    // listeners, which write the same values back to the presenter.
    updateView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18recruitessp_fragment_interview_enquiry;
  }

  @Override
  public InterviewEnquiryPresenter getPresenter() {
    return presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onStartDateSelected(String date) {
    // Every change handler writes straight into the presenter, so no separate collect step is
    // needed before the enquiry.
    presenter.setStartDate(date);
  }

  private void onEndDateSelected(String date) {
    presenter.setEndDate(date);
  }

  private void onApplicantNameChanged(String name) {
    presenter.setApplicantName(name);
  }

  private void onJobTitleChanged(String title) {
    presenter.setJobTitle(title);
  }

  private void onStatusLookupClick(View view) {
    // The chosen statuses arrive later through onAssessStatusSearchMultipleEvent, not as a return
    // value here.
    presenter.searchAssessStatus();
  }

  private void onResultChanged(String result) {
    presenter.setInterviewResult(result);
  }

  private void onEnquiryClick(View view) {
    openInterviewList();
  }

  @Override
  public void updateView() {
    // Each field is set from the presenter, overwriting whatever the widget showed before.
    dpStartDate.setValue(presenter.getStartDate());
    dpEndDate.setValue(presenter.getEndDate());
    etApplicantName.setValue(presenter.getApplicantName());
    etJobTitle.setValue(presenter.getJobTitle());
    lookupAssessStatus.setValue(presenter.getAssessStatus());
    // Selection is by the stored result value, which must be one of the values given to
    // setItems.
    isvResult.setSelection(presenter.getInterviewResult());
  }

  @Override
  public void onFragmentResume() {
    super.onFragmentResume();
    // Redraws on every resume, so criteria the presenter changed while another screen was on top,
    // such as a looked-up status, appear when this screen returns.
    updateView();
  }

  public void setPresenter(InterviewEnquiryPresenter presenter) {
    this.presenter = presenter;
  }

  public final void openInterviewList() {
    InterviewListFragment fragment = new InterviewListFragment();
    // The list screen's presenter is built from the filter as it stands at the moment of the tap.
    fragment.setPresenter(new InterviewListPresenterImpl(fragment, presenter.getFilter()));
    startFragment(fragment);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAssessStatusSearchMultipleEvent(AssessStatusSearchMultipleEvent event) {
    // Delivered on the main thread. Only the presenter is updated here, and the lookup field shows
    // the new status when updateView next runs.
    presenter.onAssessStatusSearch(event);
  }
}
