/*
 * Edits one roster arrangement: work shift, worksite, work hours, shift colour, rest-day and
 * holiday flags, leave type, leave period and a start and end time. initView first reads each
 * field's starting value from the presenter. It then attaches listeners that push every user edit
 * back to the presenter, and it calls loadData last, so setPresenter must come first. Results of
 * shift and leave-type searches come back through EventBus subscribers on the main thread. Each
 * subscriber acts only when the event carries this fragment's hashCode. The presenter calls back
 * into the view through setTimeRangeVisible, showWorkShift and closePage.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorField;
import com.zaldator.m18base.custom.field.colorField.ColorField;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorField;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.LeaveTypeSearchEvent;
import com.zaldator.m18mobile.OnLookupListener;
import com.zaldator.m18mobile.PickerType;
import com.zaldator.m18mobile.RosterArrangeDetailPresenter;
import com.zaldator.m18mobile.RosterArrangeDetailView;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18mobile.WorkShiftSearchEvent;
import com.zaldator.m18roster.R;
import com.zaldator.m18roster.R2;
import com.zaldator.m18roster.adapter.RosterShiftLogPtAdapter;
import com.zaldator.m18roster.bean.WorkShift;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RosterArrangeDetailFragment extends BaseMvpFragment implements RosterArrangeDetailView {
    @BindView(R2.id.iv_back)
    public AppCompatImageView iv_back;
    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R2.id.iv_clear)
    public Button iv_clear;
    @BindView(R2.id.shift_description)
    public CharEditorField shiftDescription;
    @BindView(R2.id.roster_worksite)
    public LookupFieldHorizontal rosterWorksite;
    @BindView(R2.id.roster_shift)
    public LookupFieldHorizontal roster_shift;
    @BindView(R2.id.work_hour)
    public NumEditorField work_hour;
    @BindView(R2.id.shift_color)
    public ColorField shift_color;
    @BindView(R2.id.roster_leave_type)
    public LookupFieldHorizontal roster_leave_type;
    @BindView(R2.id.leave)
    public ComboFieldHorizontal leave;
    /**
     * This container stays hidden until the presenter reports a shift or the user picks one in a
     * shift search.
     */
    @BindView(R2.id.shift_)
    public LinearLayout shift_;
    @BindView(R2.id.rest_day)
    public CheckBox restDay;
    @BindView(R2.id.holiday_day)
    public CheckBox holidayDay;
    @BindView(R2.id.reqLogPt)
    public RecyclerView reqLogPt;
    @BindView(R2.id.dp_start_date)
    public TimeFieldHorizontal  dpStartDate;
    @BindView(R2.id.dp_end_date)
    public TimeFieldHorizontal  dpEndDate;
    /**
     * The total row appears and hides together with the two time pickers in setTimeRangeVisible.
     */
    @BindView(R2.id.total)
    public LinearLayout total;
    @BindView(R2.id.total_days)
    public TextView totalDays;

    /**
     * The adapter is created lazily on the first showWorkShift call and reused after that.
     */
    public RosterShiftLogPtAdapter adapter;

    public RosterArrangeDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18roster_fragment_roster_arrange;
    }


    private void onBackClicked(View view) {
        goBack();
    }

    private void onConfirmClicked(View view) {
        onApplyLeaveClicked();
    }

    private void onClearClicked(View view) {
        clearRoster();
    }

    /**
     * Runs when the user confirms the dialog opened from the leave-type lookup, and asks the
     * presenter to save the record as a leave application.
     */
    private void onSaveDialogConfirmed(AppDialog dialog) {
        presenter.saveAsApplyLeave();
    }


    @Override
    public void initView() {

        // Both pickers take hours and minutes only. The string each one selects goes unchanged to
        // presenter.setStartTime or presenter.setEndTime.
        dpStartDate.setType(PickerType.HOUR_MIN);
        dpEndDate.setType(PickerType.HOUR_MIN);
        dpStartDate.setLabel(getString(R.string.m18roster_leave_start_time));
        dpEndDate.setLabel(getString(R.string.m18roster_leave_end_time));
        dpStartDate.setOnDateSelectListener(new TimeFieldHorizontal.DateSelectListener(){
            @Override
            public void onDateSelected(String date) {
                presenter.setStartTime(date);
            }
        });
        dpEndDate.setOnDateSelectListener(new TimeFieldHorizontal.DateSelectListener(){
            @Override
            public void onDateSelected(String date) {
                presenter.setEndTime(date);
            }
        });
        work_hour.setValue(presenter.getWorkHour());
        rosterWorksite.setValue(presenter.getWorksite());
        // A rest day wins over a holiday: if the presenter reports both, only restDay is checked.
        // The checkbox listeners are attached only later, so this first setup does not call
        // setRestDay or setHoliday.
        if(presenter.isRestDay()){
            restDay.setChecked(true);
           holidayDay.setChecked(false);
        }else{
            restDay.setChecked(false);
            holidayDay.setChecked(presenter.isHoliday());
        }
        // The leave period combo is made visible only when a leave type already exists. Otherwise
        // its visibility stays as the layout defines it until a leave type arrives by event.
        if(presenter.getLeaveType()!=null){
            roster_leave_type.setValue(presenter.getLeaveType().getDescAndCode());
            leave.setVisibility(View.VISIBLE);
        }
        // The two checkboxes exclude each other. Example: with holiday checked, ticking rest day
        // unchecks holiday, which fires the holiday listener with false. The presenter therefore
        // gets setHoliday(false) first and then setRestDay(true).
        restDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holidayDay.setChecked(false);
                }
                presenter.setRestDay(isChecked);
            }
        });
        holidayDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    restDay.setChecked(false);
                }
                presenter.setHoliday(isChecked);
            }
        });

        // A lookup on the leave-type field opens a save confirmation dialog and does not start a
        // search.
        roster_leave_type.setOnLookupListener(new OnLookupListener(){
            public void onLookup(View view) {
                showSaveDialog();
            }
        });
        roster_shift.setOnLookupListener(new OnLookupListener() {
            @Override
            public void onLookup(View view) {
                presenter.searchWorkShift();
            }
        });
        // The labels and the values are built in parallel, so label i matches value i, and both
        // lists must use the same conditions. Example: when both flags are 0, the lists are nil,
        // fullDay, am and pm. When both flags are nonzero, only fullDay remains.
        List<String> showLabel = new ArrayList<>();
        if (presenter.getNilPeriodFlag() == 0) {
            showLabel.add(getString(R.string.m18roster_period_nil));
        }

        showLabel.add(getString(R.string.m18roster_period_full_day));

        if (presenter.getHalfDayFlag() == 0) {
            showLabel.add(getString(R.string.m18roster_period_am));
            showLabel.add(getString(R.string.m18roster_period_pm));
        }

        List<String> showValue = new ArrayList<>();
        if (presenter.getNilPeriodFlag() == 0) {
            showValue.add("nil");
        }
        showValue.add("fullDay");
        if (presenter.getHalfDayFlag() == 0) {
            showValue.add("am");
            showValue.add("pm");
        }
        leave.setItems(showValue, showLabel);
        leave.setOnTextChangeListener(this::onLeaveValueChanged);
        // fullDay is added under every flag combination, so this default selection always exists
        // among the items.
        leave.setSelection("fullDay");


        roster_leave_type.setLabel(getString(R.string.m18roster_leave_type));
        roster_shift.setLabel(getString(R.string.m18roster_shift));
        roster_shift.setValue(presenter.getShift());
        // The description is read-only because it is filled from the chosen shift's description.
        shiftDescription.setFieldRight(FieldRight.READ_ONLY);
        shiftDescription.setLabel(getString(R.string.m18roster_shift_description));
        shiftDescription.setValue(presenter.getShiftDescription());
        rosterWorksite.setLabel(getString(R.string.m18roster_worksite));
        rosterWorksite.setFieldRight(FieldRight.NORMAL);
        rosterWorksite.setOnLookupListener(new OnLookupListener() {
            @Override
            public void onLookup(View view) {
                presenter.searchWorksite();
            }
        });
        work_hour.setFieldRight(FieldRight.NORMAL);
        work_hour.setLabel(getString(R.string.m18roster_work_hour));
        work_hour.setOnTextChangeListener(new TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                presenter.setWorkHour(text);
            }
        });
        work_hour.setValue(presenter.getWorkHour());
        shift_color.setLabel(getString(R.string.m18roster_shift_color));
        shift_color.setColor(presenter.getShiftColor());
        shift_color.setOnTextChangeListener(this::onShiftColorChanged);
        // The shift section is shown when the presenter already holds a shift and is otherwise
        // removed from the layout.
        shift_.setVisibility(presenter.hasShift() ? View.VISIBLE : View.GONE);
        iv_back.setOnClickListener(this::onBackClicked);
        btnConfirm.setOnClickListener(this::onConfirmClicked);
        iv_clear.setOnClickListener(this::onClearClicked);
        // loadData is called only after every field has its starting value and its listener.
        presenter.loadData();

    }


    @Override
    public BaseView2 getPresenter() {
        // The presenter is handed to the base fragment as its BaseView2.
        return presenter;
    }

    public void setPresenter(RosterArrangeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closePage() {
        goBack();
    }

    public final void clearRoster() {
        presenter.clear();
    }

    /**
     * The dialog offers confirm and cancel. Confirm goes to onSaveDialogConfirmed, and cancel has
     * no handler of its own.
     */
    public final void showSaveDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18roster_save_as_apply_leave);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onSaveDialogConfirmed);
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    /**
     * The confirm button hands the whole save to presenter.confirm.
     */
    public final void onApplyLeaveClicked() {
        presenter.confirm();
    }

    private void onLeaveValueChanged(String text) {
        presenter.setLeavePeriod(text);
    }

    private void onShiftColorChanged(String color) {
        presenter.setShiftColor(color);
    }

    /**
     * Every subscribed fragment receives the event, and the hashCode comparison keeps all other
     * fragments from acting on it. The shift shows as code and description joined by a bar: code
     * D1 with description Day gives D1|Day. The hours of work are shown through String.valueOf.
     * getColor must not return null, because isEmpty is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkShiftSearchEvent(WorkShiftSearchEvent event) {
        if (hashCode() == event.getTargetHash()) {
            presenter.setWorkShift(event.getWorkShift());
            shift_.setVisibility(View.VISIBLE);
            roster_shift.setValue(event.getWorkShift().getCode() + "|" + event.getWorkShift().getDesc());
            shiftDescription.setValue(event.getWorkShift().getDesc());
            work_hour.setValue(String.valueOf(event.getWorkShift().getHoursOfWork()));
            // Fall back to the default shift colour when the shift has none
            if(!event.getWorkShift().getColor().isEmpty()){
                shift_color.setColor(event.getWorkShift().getColor());
                presenter.setShiftColor(event.getWorkShift().getColor());
            }
            else{
                shift_color.setColor("#137002");
                presenter.setShiftColor("#137002");
            }
        }
    }

    /**
     * The same hashCode filter applies here through getRequestId. A matched leave type also shows
     * the period combo, even if it was hidden at setup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveTypeSearchEvent(LeaveTypeSearchEvent event) {
        if (hashCode() == event.getRequestId()) {
            presenter.setLeaveType(event.getLeaveType());
            roster_leave_type.setValue(event.getLeaveType().getDescAndCode());
            leave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This handler has no hashCode filter, so any LookupSelectedEvent updates the worksite. The
     * field shows the result's code, while the presenter stores its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupResult(LookupSelectedEvent event) {
        rosterWorksite.setValue(event.getLookupResult().getStCode());
        presenter.setWorksiteId(event.getLookupResult().getStId());
    }

        /**
         * Both time pickers and the total row are shown or hidden together.
         */
        @Override
    public void setTimeRangeVisible(boolean visible) {

        if (visible) {
            dpStartDate.setVisibility(View.VISIBLE);
            dpEndDate.setVisibility(View.VISIBLE);
            total.setVisibility(View.VISIBLE);
        } else {
            dpStartDate.setVisibility(View.GONE);
            dpEndDate.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
        }
    }

    /**
     * The first call gives reqLogPt a vertical layout manager and binds a new adapter to it. Later
     * calls only replace the adapter's data with the shift's log points. context comes from the
     * base fragment.
     */
    @Override
    public void showWorkShift(WorkShift entity) {
        if (adapter == null) {
            reqLogPt.setLayoutManager(new LinearLayoutManager(context));
            adapter = new RosterShiftLogPtAdapter(this);
            adapter.bindToRecyclerView(reqLogPt);
        }
        adapter.setNewData(entity.getLogPts());
    }
}
