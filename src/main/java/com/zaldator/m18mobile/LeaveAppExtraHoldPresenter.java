/*
 * Backs the extra-hold part of a leave application form. It reads and writes fields on a
 * LeaveAppMain and asks the view's LeaveAppModel whether each field is shown or editable. A date
 * edit is checked for order and for a span of three years before it is stored; LeaveAppRules may
 * then recompute the expected confinement date and fill in the other end of the range. On submit
 * the form is checked, and holiday and leave data for the dates is fetched when they fall outside
 * the model's loaded range. Only then is the record attached to the LeaveApp and submitted. Each
 * change handler ends with view.refreshView.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.CalendarRange;
import com.zaldator.m18leaveessp.model.DayRangeDetail;
import com.zaldator.m18leaveessp.model.HKMLSetup;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LeaveAppExtraHoldPresenter implements LeaveAppExtraHoldContract {

    public LeaveAppView view;
    public @NonNull LeaveApp leaveApp;
    public @NonNull LeaveAppMain leaveAppMain;

    public LeaveAppExtraHoldPresenter(LeaveAppView view, @NonNull LeaveApp leaveApp, @NonNull LeaveAppMain leaveAppMain) {
        this.view = view;
        this.leaveApp = leaveApp;
        this.leaveAppMain = leaveAppMain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * The model is looked up from the view on every call rather than kept in a field.
     */
    public final LeaveAppModel getLeaveAppModel() {
        return view.getModel(LeaveAppModel.class);
    }

    /**
     * A null date becomes an empty string, so TextUtils.isEmpty and the string comparisons in the
     * change handlers can use it directly.
     */
    @Override
    public String getDateFrom() {
        String dateFrom = leaveAppMain.getDateFrom();
        return dateFrom == null ? "" : dateFrom;
    }

    @Override
    public FieldRight getDateFromRight() {
        return getLeaveAppModel().getFieldRight("leaveapp", "dateFrom");
    }

    @Override
    public String getDateTo() {
        String dateTo = leaveAppMain.getDateTo();
        return dateTo == null ? "" : dateTo;
    }

    @Override
    public FieldRight getDateToRight() {
        return getLeaveAppModel().getFieldRight("leaveapp", "dateTo");
    }

    @Override
    public String getExRest() {
        return leaveAppMain.getExRest();
    }

    @Override
    public FieldRight getExRestRight() {
        return getLeaveAppModel().getFieldRight("leaveapp", "exRest");
    }

    @Override
    public String getExHold() {
        return leaveAppMain.getExHold();
    }

    @Override
    public FieldRight getExHoldRight() {
        return getLeaveAppModel().getFieldRight("leaveapp", "exHold");
    }

    @Override
    public String getExpConfineDate() {
        String expConfineDate = leaveAppMain.getExpConfineDate();
        return expConfineDate == null ? "" : expConfineDate;
    }

    @Override
    public FieldRight getExpConfineDateRight() {
        // The confinement date is hidden unless LeaveAppRules.requiresConfineDate accepts the
        // current record; only then does the model's field right apply.
        return isExtraHoldAllowed() ? getLeaveAppModel().getFieldRight("leaveapp", "expConfineDate") : FieldRight.HIDDEN;
    }

    @Override
    public String getExHoldType() {
        return leaveAppMain.getExHoldType();
    }

    @Override
    public FieldRight getExHoldTypeRight() {
        // When exHold is "inc", the hold type is hidden whatever the model's right is.
        if ("inc".equals(getExHold())) {
            return FieldRight.HIDDEN;
        }
        return getLeaveAppModel().getFieldRight("leaveapp", "exHoldType");
    }

    @Override
    public String getExSat() {
        return leaveAppMain.getExSat();
    }

    @Override
    public FieldRight getExSatRight() {
        return getLeaveAppModel().getFieldRight("leaveapp", "exSat");
    }

    @Override
    public String getExSun() {
        return leaveAppMain.getExSun();
    }

    @Override
    public FieldRight getExSunRight() {
        return getLeaveAppModel().getFieldRight("leaveapp", "exSun");
    }

    @Override
    public void onDateFromChanged(String value) {
        // This is read before anything is stored, so the checks compare the proposed start against
        // the end date already on the record.
        String dateTo = getDateTo();

        // Clearing the start date is accepted at once and skips the order check, the span check
        // and the LeaveAppRules updates.
        if (TextUtils.isEmpty(value)) {
            leaveAppMain.setDateFrom(value);
            view.refreshView();
            return;
        } else if (!TextUtils.isEmpty(dateTo) && value.compareTo(dateTo) > 0) {
            view.showMessage(com.zaldator.m18leaveessp.R.string.m18leaveessp_app_date_from_must_be_earlier);
            view.refreshView();
            return;
        }

        if (!TextUtils.isEmpty(dateTo) && isRangeExceedingThreeYears(value, dateTo)) {
            // The message gives the earliest allowed start: the end year minus three, with month
            // and day kept. For example, 2024-05-10 gives 2021-05-10.
            String dateFrom = String.valueOf(Integer.parseInt(dateTo.substring(0,4)) - 3) + dateTo.substring(4);
            view.showMessage(view.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_date_range,dateFrom,dateTo));
            view.refreshView();
            return;
        }


        // The value is stored before isExtraHoldAllowed is asked, so LeaveAppRules judges the
        // record with the new start date.
        leaveAppMain.setDateFrom(value);

        HKMLSetup setup = getLeaveAppModel().getHkmlSetup();

        // Without an HKML setup from the model, no dates are derived and only the new start is
        // kept.
        if(isExtraHoldAllowed() && setup != null){
            LeaveAppRules.updateExpConfineDate(setup, leaveAppMain);
            // Only an empty end date is filled in, after the confinement date has already been
            // updated; an end the user chose is left as it is.
            if(TextUtils.isEmpty(dateTo)){
                LeaveAppRules.fillDateTo(setup, leaveAppMain);
            }
        }
        view.refreshView();
    }

    @Override
    public void onDateToChanged(String value) {
        String dateFrom = getDateFrom();

        if (TextUtils.isEmpty(value)) {
            leaveAppMain.setDateTo(value);
            view.refreshView();
            return;
        } else if (!TextUtils.isEmpty(dateFrom) && dateFrom.compareTo(value) > 0) {
            view.showMessage(com.zaldator.m18leaveessp.R.string.m18leaveessp_app_date_from_must_be_earlier);
            view.refreshView();
            return;
        }

        // An empty start date makes isRangeExceedingThreeYears return false, so the substring call
        // below runs only when a start date is present.
        if (!TextUtils.isEmpty(value) && isRangeExceedingThreeYears(dateFrom, value)) {
            // The latest allowed end is the start year plus three; for example, 2021-05-10 gives
            // 2024-05-10.
            String dateTo = String.valueOf(Integer.parseInt(dateFrom.substring(0,4)) + 3) + dateFrom.substring(4);
            view.showMessage(view.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_date_range, dateFrom, dateTo));
            view.refreshView();
            return;
        }

        leaveAppMain.setDateTo(value);

        HKMLSetup setup = getLeaveAppModel().getHkmlSetup();

        if(isExtraHoldAllowed() && setup != null){
            // Here a missing start is filled before updateExpConfineDate runs, which is the
            // reverse of the order in onDateFromChanged.
            if(TextUtils.isEmpty(dateFrom)){
                LeaveAppRules.fillDateFrom(setup, leaveAppMain);
            }
            LeaveAppRules.updateExpConfineDate(setup, leaveAppMain);
        }

        view.refreshView();
    }

    @Override
    public void setExHold(String value) {
        leaveAppMain.setExHold(value);
    }

    @Override
    public void setExRest(String value) {
        leaveAppMain.setExRest(value);
    }

    @Override
    public void setExHoldType(String value) {
        leaveAppMain.setExHoldType(value);
    }

    @Override
    public void setExSat(String value) {
        leaveAppMain.setExSat(value);
    }

    @Override
    public void setExSun(String value) {
        leaveAppMain.setExSun(value);
    }

    @Override
    public void setExpConfineDate(String value) {
        // The confinement date must lie within the range, and each bound is checked only when it
        // is set. An out-of-range value is reported and not stored. For example, with 2024-03-01
        // to 2024-03-31, the value 2024-02-28 is rejected as too early.
        if (!TextUtils.isEmpty(leaveAppMain.getDateFrom()) && value.compareTo(leaveAppMain.getDateFrom()) < 0) {
            view.showMessage(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_exp_date_of_confine_early);
        } else if (!TextUtils.isEmpty(leaveAppMain.getDateTo()) && value.compareTo(leaveAppMain.getDateTo()) > 0) {
            view.showMessage(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_exp_date_of_confine_late);
        } else {
            leaveAppMain.setExpConfineDate(value);
        }

        view.refreshView();
    }

    public boolean isExtraHoldAllowed() {
        return LeaveAppRules.requiresConfineDate(leaveAppMain);
    }

    @SuppressLint("checkResult")
    @Override
    public void submit() {
        // isFormValid shows its own message, so an invalid form returns without making any
        // request.
        if (!isFormValid()) {
            return;
        }

        // saveLeaveApp runs in map after loadHolidayRanges, so the submit happens only once the
        // holiday results are in the model. The loading dialog opens on subscribe and is dismissed
        // on the item, on error and in doFinally.
        loadHolidayRanges()
                .map(this::saveLeaveApp)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showLoading)
                .doOnNext(this::hideLoading)
                .doOnError(this::handleSaveError)
                .doFinally(view::dismissLoadingDialog)
                .subscribe(this::onSaveSuccess, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        // Errors from loading or from LeaveAppRules.submitLeaveApp are shown as
                        // their message text.
                        view.showMessage(t.getMessage());
                    }
                });
    }

    private Boolean saveLeaveApp(Boolean unused) throws Exception {
        // The edited record is attached just before submitting, so submitLeaveApp sees every
        // change made through the setters.
        leaveApp.setOrderMain(leaveAppMain);
        LeaveAppRules.submitLeaveApp(getLeaveAppModel(), leaveApp);
        return true;
    }

    private void showLoading(Disposable d) throws Exception {
        view.showLoadingDialog();
    }

    private void hideLoading(Boolean isDone) throws Exception {
        view.dismissLoadingDialog();
    }

    private void handleSaveError(Throwable t) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onSaveSuccess(Boolean isDone) throws Exception {
        view.onSaved();
    }

    public final boolean isFormValid() {
        // Both dates are always required; the confinement date is required only when
        // requiresConfineDate accepts the record. A single empty-field message covers all three
        // cases.
        if (TextUtils.isEmpty(getDateFrom()) ||
                TextUtils.isEmpty(getDateTo()) ||
                (isExtraHoldAllowed() && TextUtils.isEmpty(getExpConfineDate())))
        {
            view.showMessage(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_field_empty);
            return false;
        }

        return true;
    }

    public final String formatDate(Calendar c) {
        // A null calendar maps to "1900-01-01", while a calendar that formats as "1900-01-01" maps
        // to an empty string.
        if (c == null) {
            return "1900-01-01";
        }

        String dateFrom = DateUtils.formatCalendar(c, "yyyy-MM-dd");
        return dateFrom.equals("1900-01-01") ? "" : dateFrom;
    }

    /**
     * Resolves with true at once when both dates fall inside the model's current calendar range;
     * otherwise it loads data for a range built from the start date. It relies on non-empty dates,
     * which submit checks first through isFormValid.
     */
    public Observable<Boolean> loadHolidayRanges() {
        CalendarRange monthRange = getLeaveAppModel().getCalendarRange();
        Calendar monthFrom = monthRange.getRangeFrom().getCalendar();
        Calendar monthTo = monthRange.getRangeTo().getCalendar();

        Calendar dateFrom = DateUtils.toCalendar(leaveAppMain.getDateFrom(), "yyyy-MM-dd");
        Calendar dateTo = DateUtils.toCalendar(leaveAppMain.getDateTo(), "yyyy-MM-dd");

        // The bounds are inclusive, so a start equal to monthFrom or an end equal to monthTo still
        // counts as inside.
        if(!dateFrom.before(monthFrom) && !dateTo.after(monthTo)){
           return Observable.just(true);
        }

        CalendarRange monthRangeNew = getLeaveAppModel().createRange(dateFrom);
        Calendar monthFromNew = monthRangeNew.getRangeFrom().getCalendar();
        Calendar monthToNew = monthRangeNew.getRangeTo().getCalendar();

        // The query end is the later of the created range's end and the end date. For example, a
        // range ending 2024-05-31 with an end date of 2024-06-15 queries through 2024-06-15 and
        // moves the range end to match.
        if (monthToNew.before(dateTo)) {
            monthToNew = dateTo;
            monthRangeNew.setRangeTo(CalendarDay.from(monthToNew));
        }else {
            dateTo = monthToNew;
        }

        return loadHolidays(monthFromNew, dateTo);
    }

    /**
     * Returns true when the span reaches 1096 whole days, or 1097 when either leap flag below is
     * set. An empty or unparsable date gives false.
     */
    public final boolean isRangeExceedingThreeYears(String startDate, String endDate) {
        try {
            if (startDate.isEmpty() || endDate.isEmpty()) {
                return false;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = dateFormat.parse(endDate);
            Date date2 = dateFormat.parse(startDate);

            long diffInMillis = date1.getTime() - date2.getTime();
            // Integer division drops any part of a day.
            long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);

            int year1 = date2.getYear() + 1900;
            int year2 = date1.getYear() + 1900;
            int month1 = date2.getMonth() + 1;
            int month2 = date1.getMonth() + 1;

            boolean isLeapYear1 = false;
            boolean isLeapYear2 = false;

            // isLeapYear1 is set when the start year divides by four and the start falls in
            // January or February. For example, 2020-01-01 to 2023-01-01 is 1096 days; the flag
            // raises the limit to 1097, so the result is false.
            if (year1 % 4 == 0 && month1 <= 2) {
                isLeapYear1 = true;
            }

            // isLeapYear2 is set when the end year divides by four and the end falls after
            // February.
            if (year2 % 4 == 0 && month2 > 2) {
                isLeapYear2 = true;
            }

            // The flag is also set when the first or second year after the start year divides by
            // four and comes before the end year; for example, a start in 2019 and an end in 2023
            // marks 2020.
            if (((year1 + 1 < year2 && (year1 + 1) % 4 == 0) ||
                    (year1 + 2 < year2 && (year1 + 2) % 4 == 0))) {
                isLeapYear1 = true;
            }

            // a range that spans a 29 February needs one more day to reach three years
            if (isLeapYear1||isLeapYear2) {
                return diffInDays >= 1097;
            }

            return diffInDays >= 1096;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }



    @SuppressLint("checkResult")
    public final Observable<Boolean> loadHolidays(@NonNull Calendar monthFrom, @NonNull Calendar monthTo) {
        // The same pair of yyyy-MM-dd strings is sent to all four requests.
        String dateFrom = formatDate(monthFrom);
        String dateTo = formatDate(monthTo);

        // Each handler writes its result into the model and maps it to true. zip emits one true
        // only after all four have emitted, and an error from any of them fails the whole
        // Observable.
        Observable<Boolean> empHldApiFlow = ApiClient.getHoldRecords(dateFrom, dateTo, "empHldInfo")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::handleEmpHolidays);

        Observable<Boolean> rosterHldApiFlow = ApiClient.getHoldRecords(dateFrom, dateTo, "roster")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::handleRosterHolidays);

        Observable<Boolean> pubHldApiFlow = ApiClient.getHoldRecords(dateFrom, dateTo, "pubHldCal")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::handlePubHolidays);

        Observable<Boolean> dateRangeLeaveApiFlow = ApiClient.getDateRangeLeave(dateFrom, dateTo)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::handleDayRanges);

        return Observable.zip(
                empHldApiFlow,
                rosterHldApiFlow,
                pubHldApiFlow,
                dateRangeLeaveApiFlow,
                (b1, b2, b3, b4) -> true);
    }

    private Boolean handleEmpHolidays(JSONObject response) throws Exception{
        // holidayList is read as comma-separated yyyy-MM-dd dates. An empty or missing list still
        // replaces the model's selected days with an empty list.
        String data = response.getJSONObject("data").getString("holidayList");
        List<CalendarDay> dates = new ArrayList<>();
        if(!TextUtils.isEmpty(data)){
            String[] daysStr = data.split(",");
            for(String day : daysStr){
                dates.add(CalendarDay.from(DateUtils.parseDate(day, "yyyy-MM-dd")));
            }
        }
        getLeaveAppModel().setSelectedDays(dates);
        return true;
    }

    private Boolean handleRosterHolidays(JSONObject response) throws Exception{
        // This is parsed the same way as the employee list, but the roster days go to
        // setLeaveDays.
        String data = response.getJSONObject("data").getString("holidayList");
        List<CalendarDay> dates = new ArrayList<>();
        if(!TextUtils.isEmpty(data)){
            String[] daysStr = data.split(",");
            for(String day : daysStr){
                dates.add(CalendarDay.from(DateUtils.parseDate(day, "yyyy-MM-dd")));
            }
        }
        getLeaveAppModel().setLeaveDays(dates);
        return true;
    }

    private Boolean handlePubHolidays(JSONObject response) throws Exception{
        // Public holidays are parsed the same way and go to setHighlightDays.
        String data = response.getJSONObject("data").getString("holidayList");
        List<CalendarDay> dates = new ArrayList<>();
        if(!TextUtils.isEmpty(data)){
            String[] daysStr = data.split(",");
            for(String day : daysStr){
                dates.add(CalendarDay.from(DateUtils.parseDate(day, "yyyy-MM-dd")));
            }
        }
        getLeaveAppModel().setHighlightDays(dates);
        return true;
    }

    private Boolean handleDayRanges(JSONObject response) throws Exception{
        JSONArray data = response.getJSONArray("data");
        // The array is serialized again and parsed into DayRangeDetail objects, which then reset
        // the model.
        List<DayRangeDetail> detailList = JSON.parseArray(data.toJSONString(), DayRangeDetail.class);
        getLeaveAppModel().reset(detailList);
        return true;
    }
}
