/*
 * Displays the details of one leave application on a layout with a back button and thirteen
 * labelled text fields. The companion binding class assigns those views. Another caller must
 * inject the presenter through setPresenter before initView runs, because initView calls loadData
 * on it without a null check. The back button returns through the base class's goBack. The reload
 * method passes reload requests to the presenter once one is set.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.LeaveAppDetailPresenter;
import com.zaldator.m18mobile.LeaveAppDetailView;
import com.zaldator.m18roster.R;
import com.zaldator.m18roster.R2;

public class LeaveAppDetailFragment extends BaseMvpFragment implements LeaveAppDetailView {

    /**
     * The fields are public because the companion binding class assigns each one directly by
     * resource id. They stay null until that binding has run.
     */
    @BindView(R2.id.iv_back)
    public AppCompatImageView iv_back;
    @BindView(R2.id.ctv_leave_code)
    public CharTextFieldHorizontal ctvLeaveCode;
    @BindView(R2.id.ctv_date_from)
    public CharTextFieldHorizontal ctvDateFrom;
    @BindView(R2.id.ctv_date_to)
    public CharTextFieldHorizontal ctvDateTo;
    @BindView(R2.id.ctv_ttl_days)
    public CharTextFieldHorizontal ctvTtlDays;
    @BindView(R2.id.ctv_apv_status)
    public CharTextFieldHorizontal ctvApvStatus;
    @BindView(R2.id.ctv_period)
    public CharTextFieldHorizontal ctvPeriod;
    @BindView(R2.id.ctv_leave_type)
    public CharTextFieldHorizontal ctvLeaveType;
    @BindView(R2.id.ctv_filing_date)
    public CharTextFieldHorizontal ctvFilingDate;
    @BindView(R2.id.ctv_start_date)
    public CharTextFieldHorizontal ctvStartDate;
    @BindView(R2.id.ctv_end_date)
    public CharTextFieldHorizontal ctvEndDate;
    @BindView(R2.id.ctv_start_time)
    public CharTextFieldHorizontal ctvStartTime;
    @BindView(R2.id.ctv_end_time)
    public CharTextFieldHorizontal ctvEndTime;
    @BindView(R2.id.ctv_day)
    public CharTextFieldHorizontal ctvDay;


    /**
     * The presenter is injected from outside through setPresenter. The fragment never creates one
     * itself.
     */
    public LeaveAppDetailPresenter presenter;

    /**
     * Handles the back button by leaving this page through the base fragment's goBack.
     */
    private void onBackClicked(View view) {
        goBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18roster_leave_app_detail;
    }

    @Override
    public BaseView2 getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The click listener is wired before loadData, so the back button already works while the
        // data loads.
        iv_back.setOnClickListener(this::onBackClicked);
        presenter.loadData();

    }

    public void setPresenter(LeaveAppDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void reload() {
        // With this check, reload can be called before a presenter is injected, and then it does
        // nothing.
        if (presenter != null) {
            presenter.reload();
        }
    }
}
