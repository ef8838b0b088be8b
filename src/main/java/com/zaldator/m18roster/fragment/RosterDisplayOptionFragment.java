/*
 * Builds the roster display-options screen, where the user picks eight show/hide switches, a
 * decimal-place count, the leave types to include, a record limit and a set of employee statuses.
 * Every change is written to the shared RosterSettings model obtained through getModel, which is
 * also marked modified. The same value is copied into filterParams under a short key. initView
 * first restores saved settings into the views and filterParams, then attaches the change
 * listeners. Statuses are kept twice: as display names in selectedStatuses (shown as chips) and as
 * comma-separated codes in wsFilter. Leave types are chosen through a presenter lookup whose
 * results return on the EventBus.
 */
package com.zaldator.m18roster.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.OnLookupListener;
import com.zaldator.m18mobile.RosterDisplayOptionPresenter;
import com.zaldator.m18mobile.RosterDisplayOptionView;
import com.zaldator.m18mobile.RosterSettings;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18roster.R;
import com.zaldator.m18roster.R2;
import com.zaldator.m18roster.adapter.EmployeeStatusAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RosterDisplayOptionFragment extends BaseMvpFragment implements RosterDisplayOptionView {

    @BindView(R2.id.iv_back)
    public AppCompatImageView iv_back;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.rest_day)
    public SwitchFieldHorizontal restDay;
    @BindView(R2.id.holiday)
    public SwitchFieldHorizontal holiday;
    @BindView(R2.id.leave)
    public SwitchFieldHorizontal leave;
    @BindView(R2.id.rest_day_closing)
    public SwitchFieldHorizontal restDayClosing;
    @BindView(R2.id.holiday_closing)
    public SwitchFieldHorizontal holidayClosing;
    @BindView(R2.id.leave_closing)
    public SwitchFieldHorizontal leaveClosing;
    @BindView(R2.id.approved_leave)
    public SwitchFieldHorizontal approvedLeave;
    @BindView(R2.id.no_approved_leave)
    public SwitchFieldHorizontal noApprovedLeave;
    @BindView(R2.id.field_num_editor)
    public NumEditorFieldHorizontal numEditor;
    @BindView(R2.id.search_leave)
    public LookupFieldHorizontal searchLeave;
    @BindView(R2.id.big_employee_count)
    public ComboFieldHorizontal employeeCount;
    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R2.id.employee_status_label)
    public TextView employeeStatusLabel;
    /**
     * Horizontal chip list showing the names held in selectedStatuses; its adapter is created
     * lazily by updateStatusList.
     */
    @BindView(R2.id.status_show)
    public RecyclerView statusShow;
    /**
     * Drop-down panel holding the four status options below; statusTouch toggles it, and choosing
     * an option hides it again.
     */
    @BindView(R2.id.employee_status)
    public LinearLayout employeeStatus;
    @BindView(R2.id.status_touch)
    public ImageView statusTouch;
    @BindView(R2.id.employee_status_1)
    public TextView employeeStatus_1;
    @BindView(R2.id.employee_status_2)
    public TextView employeeStatus_2;
    @BindView(R2.id.employee_status_3)
    public TextView employeeStatus_3;
    @BindView(R2.id.employee_status_4)
    public TextView employeeStatus_4;
    /**
     * Assigned only through setPresenter and used only by the leave-type lookup listener, so it
     * must be set before that field is tapped.
     */
    public RosterDisplayOptionPresenter presenter;
    /**
     * Stays null until updateStatusList first runs; onStatusTagRemoved calls it directly, relying
     * on chips, and therefore the adapter, already existing.
     */
    public EmployeeStatusAdapter employeeStatusAdapter;

    /**
     * JSON copy of the current choices, keyed by names such as wsFilter, entitleType,
     * decimalPlace, maxNumRec and the show* flags; switch keys appear only once set.
     */
    public final JSONObject filterParams = new JSONObject();
    /**
     * Display names in the order they were added, matching the codes in wsFilter position by
     * position; initView may replace it with the model's list.
     */
    public List<String> selectedStatuses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.m18roster_fragment_roster_display_option;
    }

    @Override
    public BaseView2 getPresenter() {
        return null;
    }

    /**
     * Back arrow handler; leaves the screen without any further step, since each setting was
     * already saved as it changed.
     */
    private void onBackClick(View view) {
        goBack();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden panel also gives up its layout space.
     */
    private void toggleEmployeeStatus(View view) {
        if (employeeStatus.getVisibility() == View.VISIBLE)
            employeeStatus.setVisibility(View.GONE);
        else
            employeeStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Like the other apply handlers: set the model flag, mark the model modified, and mirror the
     * value into filterParams.
     */
    private void applyNoApprovedLeave(boolean applied) {
        getModel(RosterSettings.class).setShowNoApprovedLeave(applied);
        getModel(RosterSettings.class).setModified(true);
        filterParams.put("showNApvLeave", applied);
    }

    /**
     * Receives the combo value, so the record limit is stored as text and may be "ALL" rather than
     * a number.
     */
    private void applyMaxRecords(String maxRecords) {
        getModel(RosterSettings.class).setMaxNumRec(maxRecords);
        getModel(RosterSettings.class).setModified(true);
        filterParams.put("maxNumRec", maxRecords);
    }

    /**
     * Each status option adds its filter and then closes the panel, so one tap selects one status.
     */
    private void onToBeOnBoardClick(View view) {
        addStatusFilter(getString(R.string.m18roster_employee_status1), "toBeOnBoard");
        employeeStatus.setVisibility(View.GONE);
    }

    /**
     * Appends a status code to wsFilter and its name to the chip list. Example: with no filter,
     * choosing onboard gives "onboard"; then choosing suspended gives "onboard,suspended". A code
     * already present in the string is skipped, so the same status never gets two chips.
     */
    public final void addStatusFilter(String chipName, String status) {
        // A missing key and an empty string, such as the one left after the last chip is removed,
        // both count as no filter, so the first code is stored without a leading comma.
        if (!filterParams.containsKey("wsFilter") || (filterParams.containsKey("wsFilter") && String.valueOf(filterParams.get("wsFilter")).isEmpty())) {
            filterParams.put("wsFilter", status);
            selectedStatuses.add(chipName);
            getModel(RosterSettings.class).setModified(true);
            getModel(RosterSettings.class).setStatusNames(selectedStatuses);
            getModel(RosterSettings.class).setWsFilter(status);
            updateStatusList(selectedStatuses);
        } else {
            String currentFilters = String.valueOf(filterParams.get("wsFilter"));
            // Checks the whole joined string, not its separate entries.
            if (!currentFilters.contains(status)) {
                currentFilters += "," + status;
                filterParams.put("wsFilter", currentFilters);
                getModel(RosterSettings.class).setModified(true);
                getModel(RosterSettings.class).setWsFilter(currentFilters);
                selectedStatuses.add(chipName);
                getModel(RosterSettings.class).setStatusNames(selectedStatuses);
                updateStatusList(selectedStatuses);
            }
        }
    }

    /**
     * Called when a chip is removed: maps the display name back to its code, drops the name, then
     * rebuilds wsFilter without that code. A tag matching none of the four names is used as the
     * code itself.
     */
    @Override
    public void onStatusTagRemoved(String tag) {
        String status = tag;
        if (tag.equals(getString(R.string.m18roster_employee_status1))) {
            selectedStatuses.remove(getString(R.string.m18roster_employee_status1));
            status = "toBeOnBoard";
        } else if (tag.equals(getString(R.string.m18roster_employee_status2))) {
            selectedStatuses.remove(getString(R.string.m18roster_employee_status2));
            status = "onboard";
        } else if (tag.equals(getString(R.string.m18roster_employee_status3))) {
            selectedStatuses.remove(getString(R.string.m18roster_employee_status3));

            status = "suspended";
        } else if (tag.equals(getString(R.string.m18roster_employee_status4))) {
            selectedStatuses.remove(getString(R.string.m18roster_employee_status4));

            status = "terminated";
        }
        getModel(RosterSettings.class).setModified(true);

        // Example: "toBeOnBoard,onboard,suspended" with onboard removed becomes
        // "toBeOnBoard,suspended"; removing the only code leaves "".
        String currentFilters = String.valueOf(filterParams.get("wsFilter"));
        String[] filters = currentFilters.split(",");
        StringBuilder newFilters = new StringBuilder();
        for (String filter : filters) {
            if (!filter.equals(status)) {
                // The first kept entry starts the builder, so no leading comma is written.
                if (newFilters.length() == 0) {
                    newFilters = new StringBuilder(filter);
                } else {
                    newFilters.append(",").append(filter);
                }
            }
        }

        filterParams.put("wsFilter", newFilters.toString());
        // Refreshes the chips directly, since the adapter already exists once a chip could be
        // removed.
        employeeStatusAdapter.setNewData(selectedStatuses);
        getModel(RosterSettings.class).setWsFilter(newFilters.toString());
        getModel(RosterSettings.class).setStatusNames(selectedStatuses);
    }


    private void onOnboardClick(View view) {
        addStatusFilter(getString(R.string.m18roster_employee_status2), "onboard");
        employeeStatus.setVisibility(View.GONE);
    }

    private void onSuspendedClick(View view) {
        addStatusFilter(getString(R.string.m18roster_employee_status3), "suspended");
        employeeStatus.setVisibility(View.GONE);
    }


    private void onTerminatedClick(View view) {
        addStatusFilter(getString(R.string.m18roster_employee_status4), "terminated");
        employeeStatus.setVisibility(View.GONE);
    }

    /**
     * Rest-day opening switch; stored under showRDOpening. The closing, holiday, leave and
     * approved-leave handlers below follow the same three steps with their own keys.
     */
    private void applyRestDayOpening(boolean applied) {
        getModel(RosterSettings.class).setShowRestDayOpening(applied);
        getModel(RosterSettings.class).setModified(true);
        filterParams.put("showRDOpening", applied);

    }

    private void applyRestDayClosing(boolean applied) {
        getModel(RosterSettings.class).setShowRestDayClosing(applied);
        getModel(RosterSettings.class).setModified(true);

        filterParams.put("showRDClosing", applied);

    }

    private void applyHolidayOpening(boolean applied) {
        getModel(RosterSettings.class).setShowHolidayOpening(applied);
        getModel(RosterSettings.class).setModified(true);

        filterParams.put("showHolOpening", applied);
    }

    private void applyHolidayClosing(boolean applied) {
        getModel(RosterSettings.class).setShowHolidayClosing(applied);
        getModel(RosterSettings.class).setModified(true);

        filterParams.put("showHolClosing", applied);
    }

    private void applyLeaveOpening(boolean applied) {
        getModel(RosterSettings.class).setShowLeaveOpening(applied);
        getModel(RosterSettings.class).setModified(true);

        filterParams.put("showLeaveOpening", applied);
    }

    private void applyLeaveClosing(boolean applied) {
        getModel(RosterSettings.class).setShowLeaveClosing(applied);
        getModel(RosterSettings.class).setModified(true);

        filterParams.put("showLeaveClosing", applied);
    }

    private void applyApprovedLeave(boolean applied) {
        getModel(RosterSettings.class).setShowApprovedLeave(applied);
        getModel(RosterSettings.class).setModified(true);
        filterParams.put("showApvLeave", applied);
    }

    /**
     * Order matters: labels first, then saved leave types and statuses, then the status panel.
     * Switches are restored with setSelected before their check listeners are attached, so
     * restoring does not call the apply handlers. The editor, lookup, record limit and confirm
     * button follow.
     */
    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.m18roster_tab_menu2));
        iv_back.setOnClickListener(this::onBackClick);
        employeeStatusLabel.setText(getString(R.string.m18roster_employee_status));
        numEditor.setLabel(getString(R.string.m18roster_decimal_places));
        searchLeave.setLabel(getString(R.string.m18roster_leave_balance_inclued));
        employeeCount.setLabel(getString(R.string.m18roster_max_employee));
        restDay.setLabel(getString(R.string.m18roster_display_option1));
        holiday.setLabel(getString(R.string.m18roster_display_option2));
        leave.setLabel(getString(R.string.m18roster_display_option3));
        restDayClosing.setLabel(getString(R.string.m18roster_display_option4));
        holidayClosing.setLabel(getString(R.string.m18roster_display_option5));
        leaveClosing.setLabel(getString(R.string.m18roster_display_option6));
        approvedLeave.setLabel(getString(R.string.m18roster_display_option7));
        noApprovedLeave.setLabel(getString(R.string.m18roster_display_option8));

        // Rebuilds the lookup text from the saved id-to-code map in its iteration order, each code
        // followed by a comma. Example: codes AL and SL give "AL,SL,". The saved id string goes to
        // filterParams.
        if (getModel(RosterSettings.class).getEntitleTypeMap() != null && !getModel(RosterSettings.class).getEntitleTypeMap().isEmpty()) {


            StringBuilder str = new StringBuilder();
            for (String value : getModel(RosterSettings.class).getEntitleTypeMap().values()) {
                str.append(value).append(",");
            }
            searchLeave.setValue(str.toString());
            filterParams.put("entitleType", getModel(RosterSettings.class).getEntitleType());
        }


        // Restores the chips and the matching code string only when some status names were saved.
        if (!getModel(RosterSettings.class).getStatusNames().isEmpty()) {
            selectedStatuses = getModel(RosterSettings.class).getStatusNames();
            updateStatusList(selectedStatuses);
            filterParams.put("wsFilter", getModel(RosterSettings.class).getWsFilter());
        }

        statusTouch.setOnClickListener(this::toggleEmployeeStatus);
        employeeStatus_1.setOnClickListener(this::onToBeOnBoardClick);
        employeeStatus_2.setOnClickListener(this::onOnboardClick);
        employeeStatus_3.setOnClickListener(this::onSuspendedClick);
        employeeStatus_4.setOnClickListener(this::onTerminatedClick);

        // Only true flags are copied into filterParams; a false flag leaves its key absent.
        if (getModel(RosterSettings.class).isShowHolidayOpening()) {
            holiday.setSelected(true);
            filterParams.put("showHolOpening", true);

        }
        if (getModel(RosterSettings.class).isShowHolidayClosing()) {
            holidayClosing.setSelected(true);
            filterParams.put("showHolClosing", true);

        }

        if (getModel(RosterSettings.class).isShowLeaveOpening()) {
            leave.setSelected(true);
            filterParams.put("showLeaveOpening", true);

        }

        if (getModel(RosterSettings.class).isShowLeaveClosing()) {
            leaveClosing.setSelected(true);
            filterParams.put("showLeaveClosing", true);
        }

        if (getModel(RosterSettings.class).isShowRestDayOpening()) {
            restDay.setSelected(true);
            filterParams.put("showRDOpening", true);

        }
        if (getModel(RosterSettings.class).isShowRestDayClosing()) {
            restDayClosing.setSelected(true);
            filterParams.put("showRDClosing", true);

        }

        if (getModel(RosterSettings.class).isShowApprovedLeave()) {
            approvedLeave.setSelected(true);
            filterParams.put("showApvLeave", true);
        }
        if (getModel(RosterSettings.class).isShowNoApprovedLeave()) {
            noApprovedLeave.setSelected(true);
            filterParams.put("showNApvLeave", true);
        }
        restDay.setOnCheckListener(isChecked -> applyRestDayOpening(isChecked));
        restDayClosing.setOnCheckListener(isChecked -> applyRestDayClosing(isChecked));
        holiday.setOnCheckListener(isChecked -> applyHolidayOpening(isChecked));
        holidayClosing.setOnCheckListener(isChecked -> applyHolidayClosing(isChecked));
        leave.setOnCheckListener(isChecked -> applyLeaveOpening(isChecked));
        leaveClosing.setOnCheckListener(isChecked -> applyLeaveClosing(isChecked));
        approvedLeave.setOnCheckListener(isChecked -> applyApprovedLeave(isChecked));
        noApprovedLeave.setOnCheckListener(isChecked -> applyNoApprovedLeave(isChecked));
        // Allows whole numbers only, with no fraction digits, capped at 4.
        numEditor.setShowIntOnly(true);
        numEditor.setDecimalLength(0);
        numEditor.setMaxValue(BigDecimal.valueOf(4));
        numEditor.setValue(String.valueOf(getModel(RosterSettings.class).getDecimalPlace()));
        numEditor.setOnTextChangeListener(new TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                getModel(RosterSettings.class).setModified(true);
                // Keeps only the integer part, so "2.0" stores 2 in the model.
                if (s.contains(".")) {
                    getModel(RosterSettings.class).setDecimalPlace(Integer.parseInt(s.substring(0, s.indexOf("."))));

                } else {
                    getModel(RosterSettings.class).setDecimalPlace(Integer.parseInt(s));
                }


                // filterParams keeps the raw text, e.g. "2.0", while the model holds the int.
                filterParams.put("decimalPlace", s);

            }
        });
        // Starts the presenter's leave-type lookup; the chosen rows come back later through
        // onLookupSearchMultipleEvent.
        searchLeave.setOnLookupListener(new OnLookupListener() {
            @Override
            public void onLookup(View view) {
                presenter.lookupLeaveType();
            }
        });
        // Shown labels and stored values are the same strings, so the selected label is also what
        // applyMaxRecords receives.
        List<String> data = new ArrayList<>();
        data.add("10");
        data.add("15");
        data.add("20");
        data.add("50");
        data.add("100");
        data.add("300");
        data.add("500");
        data.add("1000");
        data.add("ALL");
        List<String> values = new ArrayList<>();
        values.add("10");
        values.add("15");
        values.add("20");
        values.add("50");
        values.add("100");
        values.add("300");
        values.add("500");
        values.add("1000");
        values.add("ALL");
        employeeCount.setItems(data, values);
        // Preselects the saved limit; it must be one of the values above.
        employeeCount.setSelection(getModel(RosterSettings.class).getMaxNumRec());
        employeeCount.setOnTextChangeListener(value -> applyMaxRecords(value));
        // Confirm only closes the screen; every field has already written its value as it changed.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void setPresenter(RosterDisplayOptionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * On the first call, creates the adapter with an empty list and this fragment as its second
     * argument, gives the RecyclerView a horizontal LinearLayoutManager and binds the two. Every
     * call then swaps in the given names.
     */
    public final void updateStatusList(List<String> selectedStatuses) {
        if (null == employeeStatusAdapter) {
            employeeStatusAdapter = new EmployeeStatusAdapter(new ArrayList<>(), this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            statusShow.setLayoutManager(layoutManager);

            employeeStatusAdapter.bindToRecyclerView(statusShow);
        }
        employeeStatusAdapter.setNewData(selectedStatuses);
    }

    /**
     * EventBus delivers this on the main thread, so it may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchMultipleEvent(LookupSearchEvent event) {
        // Only handle lookup results requested by this fragment
        if (hashCode() == event.getRequestId()) {
            // Builds two parallel comma-joined strings plus an id-to-code map, so initView can
            // later restore the shown codes without another lookup.
            getModel(RosterSettings.class).setModified(true);
            final List<LookupResult> list = event.getResults();
            StringBuilder codes = new StringBuilder();
            StringBuilder ids = new StringBuilder();

            HashMap<Long, String> iDcode = new HashMap<>();

            // Example: results (5, AL) and (7, SL) give ids "5,7", codes "AL,SL" and map {5=AL,
            // 7=SL}. There is no trailing comma, and an empty result list leaves both strings
            // empty.
            for (int i = 0; i < list.size(); i++) {
                ids.append(list.get(i).getStId());
                codes.append(list.get(i).getStCode());
                iDcode.put(list.get(i).getStId(), list.get(i).getStCode());
                if (i != list.size() - 1) {
                    ids.append(",");
                    codes.append(",");
                }

            }
            getModel(RosterSettings.class).setEntitleTypeMap(iDcode);

            searchLeave.setValue(codes.toString());
            // The model and filterParams receive ids, while the field shows codes.
            getModel(RosterSettings.class).setEntitleType(ids.toString());
            filterParams.put("entitleType", ids.toString());
        }
    }
}
