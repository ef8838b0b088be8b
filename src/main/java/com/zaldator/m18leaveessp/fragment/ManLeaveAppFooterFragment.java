/*
 * Shows one leave application footer as a read-only detail page. The presenter supplies both the
 * footer and the field right for each row. initView applies the rights and picks the leave-days
 * label, then passes the footer to showFooter, which writes each value into its field. The
 * presenter must be set before initView, as ManLeaveAppFragment.openFooter does.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ManLeaveAppFooterPresenter;
import com.zaldator.m18mobile.ManLeaveAppFooterView;

public class ManLeaveAppFooterFragment extends BaseMvpFragment
        implements ManLeaveAppFooterView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    @BindView(R2.id.ltv_leave_type)
    public CharTextFieldHorizontal ltvLeaveType;
    @BindView(R2.id.ltv_filling_date)
    public CharTextFieldHorizontal ltvFillingDate;
    @BindView(R2.id.ltv_leave_period)
    public CharTextFieldHorizontal ltvLeavePeriod;
    @BindView(R2.id.ltv_date_from)
    public CharTextFieldHorizontal ltvDateFrom;
    @BindView(R2.id.ltv_start_time)
    public CharTextFieldHorizontal ltvStartTime;
    @BindView(R2.id.ltv_date_to)
    public CharTextFieldHorizontal ltvDateTo;
    @BindView(R2.id.ltv_end_time)
    public CharTextFieldHorizontal ltvEndTime;
    @BindView(R2.id.ltv_leave_days)
    public CharTextFieldHorizontal ltvLeaveDays;
    @BindView(R2.id.ltv_specified_date)
    public CharTextFieldHorizontal ltvSpecifiedDate;

    public ManLeaveAppFooterPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_man_leave_app_footer;
    }

    @Override
    public ManLeaveAppFooterPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ManLeaveAppFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        // Rights are applied to every field before showFooter writes the values.
        ltvLeaveType.setFieldRight(presenter.getLeaveTypeRight());
        ltvFillingDate.setFieldRight(presenter.getFilingDateRight());
        ltvLeavePeriod.setFieldRight(presenter.getPeriodRight());
        ltvDateFrom.setFieldRight(presenter.getDateFromRight());
        ltvStartTime.setFieldRight(presenter.getStartTimeRight());
        ltvDateTo.setFieldRight(presenter.getDateToRight());
        ltvEndTime.setFieldRight(presenter.getEndTimeRight());
        // The label choice is separate from the value: showFooter formats the same number whether
        // the label names hours or days.
        ltvLeaveDays.setLabel(presenter.isLeaveInHours() ?
                R.string.m18leaveessp_leave_hours : R.string.m18leaveessp_leave_days);
        ltvLeaveDays.setFieldRight(presenter.getLeaveDaysRight());

        ltvSpecifiedDate.setFieldRight(presenter.getSpecifiedDateRight());

        showFooter(presenter.getFooter());
    }

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * Public, so the footer can be shown again with another value; it reads every property of
     * footer, so a null footer throws NullPointerException.
     */
    public final void showFooter(LeaveAppFooter footer) {
        ltvLeaveType.setValue(footer.getLeaveTypeStDesc());
        ltvFillingDate.setValue(footer.getFilingDate());
        // Only four period codes set a label; any other code leaves the period field as it was,
        // and a null period throws NullPointerException from the String switch.
        switch (footer.getPeriod()) {
            case "am": ltvLeavePeriod.setValue(R.string.m18leaveessp_period_am); break;
            case "pm": ltvLeavePeriod.setValue(R.string.m18leaveessp_period_pm); break;
            case "fullDay": ltvLeavePeriod.setValue(R.string.m18leaveessp_period_full_day); break;
            case "nil": ltvLeavePeriod.setValue(R.string.m18leaveessp_period_nil); break;
        }
        ltvDateFrom.setValue(footer.getStartDate());
        ltvStartTime.setValue(footer.getStartTime());
        ltvDateTo.setValue(footer.getEndDate());
        ltvEndTime.setValue(footer.getEndTime());
        // The day count is a number, so CensorUtil formats it into text before it reaches the
        // field.
        ltvLeaveDays.setValue(CensorUtil.formatNumber(footer.getDays(), 4));
        ltvSpecifiedDate.setValue(footer.getSpecifyDate());
    }

}
