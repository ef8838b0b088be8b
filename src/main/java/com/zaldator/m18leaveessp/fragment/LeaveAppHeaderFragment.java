/*
 * Edits the date range and exclusion settings of a leave application through a
 * LeaveAppExtraHoldContract presenter. initView sets labels, choice lists and change listeners,
 * and then refreshView copies each value and field right from the presenter into the views. Field
 * edits go to presenter setters, and the confirm button calls submit. onSaved posts
 * LeaveAppChangedEvent and goes back, so LeaveAppFragment redraws. The rest-day field takes part
 * only when rest days are supported and LeaveAppModel has loaded.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.LeaveAppChangedEvent;
import com.zaldator.m18mobile.LeaveAppExtraHoldContract;
import com.zaldator.m18mobile.LeaveAppView;
import com.zaldator.m18mobile.LeaveAppModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeaveAppHeaderFragment extends BaseMvpFragment implements LeaveAppView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(4073)
    public TimeFieldHorizontal ldpDateFrom;
    @BindView(4071)
    public TimeFieldHorizontal ldpDateTo;
    @BindView(4072)
    public TimeFieldHorizontal ldpExpConfine;
    @BindView(R2.id.lcb_sat)
    public ComboFieldHorizontal lcbSat;
    @BindView(R2.id.lcb_sun)
    public ComboFieldHorizontal lcbSun;
    @BindView(R2.id.lcb_holiday)
    public ComboFieldHorizontal lcbHoliday;
    @BindView(R2.id.lcb_ex_hold_type)
    public ComboFieldHorizontal lcbExHoldType;
    @BindView(R2.id.lcb_ex_rest)
    public ComboFieldHorizontal lcbExRest;

    /**
     * Must be set before initView, because references such as presenter::setExSat are bound there
     * and refreshView reads it directly.
     */
    public LeaveAppExtraHoldContract presenter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        ldpDateFrom.setRequire(true);
        // presenter::onDateFromChanged reads presenter at this point and throws
        // NullPointerException if it is null. setPresenter must therefore run before initView.
        ldpDateFrom.setOnDateSelectListener(presenter::onDateFromChanged);
        ldpDateTo.setRequire(true);
        // The end and confinement dates go through handlers that read presenter only when a date
        // is picked, unlike the start-date reference bound above.
        ldpDateTo.setOnDateSelectListener(this::onEndDateSelected);
        ldpExpConfine.setRequire(true);
        ldpExpConfine.setOnDateSelectListener(this::onConfinedDateSelected);


        // Value and label lists pair by index, so "inc", "exc" and "hdl" match the include,
        // exclude and half-day labels; reordering one list without the other puts the wrong label
        // on a stored value.
        List<String> exDateTypeValueList = new ArrayList<>();
        exDateTypeValueList.add("inc");
        exDateTypeValueList.add("exc");
        exDateTypeValueList.add("hdl");

        List<String> exDayTypeLabelList = new ArrayList<>();
        exDayTypeLabelList.add(getString(R.string.m18leaveessp_exclusion_setup_include));
        exDayTypeLabelList.add(getString(R.string.m18leaveessp_exclusion_setup_exclude));
        exDayTypeLabelList.add(getString(R.string.m18leaveessp_exclusion_setup_half_day));

        // Same index pairing for the holiday source choices shown in lcbExHoldType.
        List<String> exHoldValueList = new ArrayList<>();
        exHoldValueList.add("empHldInfo");
        exHoldValueList.add("roster");
        exHoldValueList.add("pubHldCal");

        List<String> exHoldLabelList = new ArrayList<>();
        exHoldLabelList.add(getString(R.string.m18leaveessp_ex_hold_type_entitled_holiday));
        exHoldLabelList.add(getString(R.string.m18leaveessp_ex_hold_type_arranged_holiday));
        exHoldLabelList.add(getString(R.string.m18leaveessp_ex_hold_type_public_holiday_calendar));

        lcbSat.setLabel(R.string.m18leaveessp_saturday);
        lcbSat.setItems(exDateTypeValueList, exDayTypeLabelList);
        lcbSat.setOnTextChangeListener(presenter::setExSat);

        lcbSun.setLabel(R.string.m18leaveessp_sunday);
        lcbSun.setItems(exDateTypeValueList, exDayTypeLabelList);
        lcbSun.setOnTextChangeListener(presenter::setExSun);

        lcbHoliday.setLabel(R.string.m18leaveessp_holiday);
        lcbHoliday.setItems(exDateTypeValueList, exDayTypeLabelList);
        // Holiday changes go through onHolidayTypeSelected rather than straight to the presenter,
        // so the hold-type field's right is read again after each change.
        lcbHoliday.setOnTextChangeListener(this::onHolidayTypeSelected);

        // This combo gets items and a listener but no label.
        lcbExHoldType.setItems(exHoldValueList, exHoldLabelList);
        lcbExHoldType.setOnTextChangeListener(presenter::setExHoldType);

        lcbExRest.setLabel(R.string.m18leaveessp_combo_label_rest_day);
        lcbExRest.setItems(exDateTypeValueList, exDayTypeLabelList);

        // Rest-day changes reach the presenter only when LeaveAppModel had loaded by the time the
        // views were set up.
        if (getModel(LeaveAppModel.class).isLoaded()) {
            lcbExRest.setOnTextChangeListener(presenter::setExRest);
        }

        // This condition must match the one in refreshView. Otherwise a hidden field gets a
        // value, or a shown field stays empty.
        if (FeatureFlags.isRestDaySupported() && getModel(LeaveAppModel.class).isLoaded()) {
            lcbExRest.setVisibility(View.VISIBLE);
        } else {
            lcbExRest.setVisibility(View.GONE);
        }

        btnConfirm.setOnClickListener(this::onConfirmClick);

        ldpDateFrom.setLabel(R.string.m18leaveessp_leave_app_start_date);
        ldpDateTo.setLabel(R.string.m18leaveessp_leave_app_end_date);
        ldpExpConfine.setLabel(R.string.m18leaveessp_exp_date_of_confine);

        // Runs last, after every combo has its items and listener.
        refreshView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_leave_app_header;
    }

    @Override
    public LeaveAppExtraHoldContract getPresenter() {
        return presenter;
    }

    public void setPresenter(LeaveAppExtraHoldContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Each field takes its value and then its right from the presenter. The rest-day field is
     * skipped under the same condition that hides it in initView.
     */
    @Override
    public void refreshView() {
        ldpDateFrom.setValue(presenter.getDateFrom());
        ldpDateFrom.setFieldRight(presenter.getDateFromRight());

        ldpDateTo.setValue(presenter.getDateTo());
        ldpDateTo.setFieldRight(presenter.getDateToRight());

        ldpExpConfine.setValue(presenter.getExpConfineDate());
        ldpExpConfine.setFieldRight(presenter.getExpConfineDateRight());

        lcbSat.setSelection(presenter.getExSat());
        lcbSat.setFieldRight(presenter.getExSatRight());

        lcbSun.setSelection(presenter.getExSun());
        lcbSun.setFieldRight(presenter.getExSunRight());

        lcbHoliday.setSelection(presenter.getExHold());
        lcbHoliday.setFieldRight(presenter.getExHoldRight());


        lcbExHoldType.setSelection(presenter.getExHoldType());
        lcbExHoldType.setFieldRight(presenter.getExHoldTypeRight());

        if (FeatureFlags.isRestDaySupported() && getModel(LeaveAppModel.class).isLoaded()) {
            lcbExRest.setSelection(presenter.getExRest());
            lcbExRest.setFieldRight(presenter.getExRestRight());
        }
    }

    /**
     * LeaveAppFragment.onLeaveAppChangedEvent receives this event and redraws the form; the event
     * is posted before goBack.
     */
    @Override
    public void onSaved() {
        EventBus.getDefault().post(new LeaveAppChangedEvent());
        goBack();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onEndDateSelected(String value) {
        presenter.onDateToChanged(value);
    }

    private void onConfinedDateSelected(String value) {
        presenter.setExpConfineDate(value);
    }

    /**
     * Stores the choice and reads only the hold-type right again; the hold-type selection keeps
     * its value.
     */
    private void onHolidayTypeSelected(String exHold) {
        presenter.setExHold(exHold);
        lcbExHoldType.setFieldRight(presenter.getExHoldTypeRight());
    }

    /**
     * Confirm only calls submit; posting the change event and leaving happen in onSaved.
     */
    private void onConfirmClick(View v) {
        presenter.submit();
    }
}
