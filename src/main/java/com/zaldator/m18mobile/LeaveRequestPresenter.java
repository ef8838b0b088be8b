/*
 * Drives a roster detail screen for one or more employee-date nodes. It holds the chosen work
 * shift, leave type, day-type flags and leave period, and records which of them the user changed;
 * confirm reads those flags to pick a leave-application request or a shift and day-type update.
 * With a single node, the constructor reads the shift from that node's children. Leave info,
 * fetched when a leave type is first chosen, supplies default times and the length of a working
 * day, which turns a time range into leave days. The save requests from clear and confirm show
 * loading while they run, and on success mark roster data for refresh and close the page.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18roster.R;
import com.zaldator.m18leaveessp.model.LeaveType;
import com.zaldator.m18roster.bean.WorkShift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class LeaveRequestPresenter implements RosterArrangeDetailPresenter {

    /**
     * Each node's id is sent as empId and its name as date, and the name is parsed as yyyy-MM-dd;
     * day type, shift, leave info and the time range come from the first node only.
     */
    public final List<TreeNode> employeeDates;
    public final RosterArrangeDetailView view;
    public LeaveType leaveType;
    public WorkShift workShift;
    public LeaveInfo leaveInfo;
    // 标记用户操作修改了某个字段，在点击确定时提交
    public boolean dayTypeChanged = false;
    public boolean shiftChanged = false;
    public boolean leaveChanged = false;
    // 标记当前是否是休息日
    public boolean restDay = false;
    public boolean holiday = false;

    /**
     * Defaults describe a whole-day leave of 1 day; setLeavePeriod and validateTimeRange overwrite
     * leaveDays later.
     */
    public double leaveDays = 1;
    public String period = "fullDay";
    public String timeFrom = "00:00";
    public String timeTo = "23:59";

    /**
     * The list must hold at least one node, since the single-node branch calls get(0). A child
     * becomes the shift only when both its kind and the requested type are the shift kind and its
     * code equals shiftCode, and the last such child wins. Its hours string goes through
     * Double.parseDouble, so non-numeric hours throw here.
     */
    @SuppressLint("CheckResult")
    public LeaveRequestPresenter(RosterArrangeDetailView view, List<TreeNode> employeeDates, int type, String shiftCode) {
        this.view = view;
        this.employeeDates = employeeDates;

        // With several nodes nothing is preloaded, so hasShift is false and the shift getters
        // return empty values.
        if (employeeDates.size() >= 2) {
            leaveType = null;
        } else {
            for (TreeNodeChild child : employeeDates.get(0).getChildren()) {
                if (child.getType() == TreeNodeChild.NodeKind.SHIFT.getNumber() && type == TreeNodeChild.NodeKind.SHIFT.getNumber() && shiftCode.equals(child.getCode())) {
                    workShift = new WorkShift();
                    workShift.setId(child.getId());
                    workShift.setCode(child.getCode());
                    workShift.setDesc(child.getDesc());
                    workShift.setColor(child.getColor());
                    workShift.setHoursOfWork(Double.parseDouble(child.getHoursOfWork()));
                    workShift.setWorkSiteId(child.getWorkSiteId());
                    workShift.setStartTime(child.getStartTime());
                    workShift.setWorkSiteDesc(child.getWorkSiteDesc());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
    }

    @Override
    public String getShift() { // 班次信息概述
        if (workShift != null)
            return workShift.getCode() + "|" + workShift.getDesc();
        return "";
    }

    @Override
    public String getShiftColor() { // 班次颜色
        if (workShift != null && !workShift.getColor().isEmpty())
            return workShift.getColor();
        return "";
    }

    /**
     * Sends every node as an empId and date pair to queryFilters; the response body is ignored,
     * and success refreshes the roster and closes the page.
     */
    @Override
    @SuppressLint("CheckResult")
    public void clear() {
        HashMap<String, Object> params = new HashMap<>();
        JSONArray list = new JSONArray();
        for (TreeNode node : employeeDates) {
            JSONObject object = new JSONObject();

            object.put("empId", node.getId());
            object.put("date", node.getName());
            list.add(object);

        }
        params.put("empDate", list);

        // Loading is hidden on the first result or on error, and again by doFinally, which also
        // covers disposal when the lifecycle ends.
        ApiClient.queryFilters(params).compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doOnNext(this::hideLoadingOnSuccess)
                .doOnError(this::hideLoadingOnError)
                .doFinally(view::hideLoading)
                .subscribe(this::onSaveSuccess, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        view.showError(t.getMessage());
                    }
                });
    }

    /**
     * These three handlers ignore their argument and only toggle the loading indicator for clear.
     */
    private void showLoadingOnSubscribe(Disposable __) throws Exception {
        view.showLoading();
    }

    private void hideLoadingOnSuccess(JSONObject __) throws Exception {
        view.hideLoading();
    }

    private void hideLoadingOnError(Throwable __) throws Exception {
        view.hideLoading();
    }


    private void onSaveSuccess(JSONObject object) throws Exception {
        view.getModel(RosterModuleData.class).setNeedRefresh(true);
        view.closePage();
    }


    @Override
    public boolean hasShift() {
        return workShift != null;
    }

    /**
     * Returns the shift's hours, or 0 when there is no shift, so callers cannot tell a zero-hour
     * shift from no shift.
     */
    @Override
    public double getWorkHour() {
        if (workShift != null && workShift.getHoursOfWork() != 0)
            return workShift.getHoursOfWork();
        return 0;
    }


    /**
     * The change flag is set before parsing, so it stays set even with no shift or when
     * parseDouble throws on a non-numeric value.
     */
    @Override
    public void setWorkHour(String hours) {
        shiftChanged = true;
        if (workShift != null)
            workShift.setHoursOfWork(Double.parseDouble(hours));
    }

    @Override
    public String getShiftDescription() {
        if (workShift != null)
            return workShift.getDesc();
        return "";
    }

    @Override
    @SuppressLint("CheckResult")
    public String getWorksite() {
        if (workShift != null)
            return workShift.getWorkSiteDesc();
        return "";
    }

    /**
     * Makes no request without a shift. It reads the first element of the data array and collects
     * consecutive keys reqLogPt1 to reqLogPt19, stopping at the first gap. For example, keys 1, 2
     * and 4 yield two points, and key 4 is dropped.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadData() {
        if (workShift != null) {
            ApiClient.getSingleRecord(workShift.getId())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .subscribe(object -> {
                        JSONObject jObj = object.getJSONArray("data").getJSONObject(0);
                        List<LogPoint> pointList = new ArrayList<>();
                        for (int i = 1; i < 20; i++) {
                            if (jObj.containsKey("reqLogPt" + i)) {
                                LogPoint point = new LogPoint();
                                point.setKey("reqLogPt" + i);
                                point.setValue(jObj.getString("reqLogPt" + i));
                                pointList.add(point);
                            } else
                                break;
                        }
                        // The collected points replace any earlier log points before the shift is
                        // shown.
                        workShift.setLogPoints(pointList);
                        view.showWorkShift(workShift);
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable t) {
                            view.showError(t.getMessage());
                        }
                    });
        }
    }


    /**
     * Reads the day type from the first node's server data, not from the restDay field, so
     * setRestDay does not change what this returns. With several nodes it always returns false.
     */
    @Override
    public boolean isRestDay() {
        if (employeeDates != null && employeeDates.size() >= 2)
            return false;
        if (employeeDates != null && !employeeDates.isEmpty()) {
            for (TreeNodeChild child : employeeDates.get(0).getChildren()) {
                if (child.getType() == TreeNodeChild.NodeKind.REST_DAY.getNumber())
                    return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isRestDay, applied to the holiday child kind.
     */
    @Override
    public boolean isHoliday() {
        if (employeeDates != null && employeeDates.size() >= 2)
            return false;
        if (employeeDates != null && !employeeDates.isEmpty()) {
            for (TreeNodeChild child : employeeDates.get(0).getChildren()) {
                if (child.getType() == TreeNodeChild.NodeKind.HOLIDAY.getNumber())
                    return true;
            }
        }
        return false;
    }

    /**
     * Setting true clears holiday as well, but setting false clears only restDay; holiday keeps
     * its value. Any call marks the day type as changed.
     */
    @Override
    public void setRestDay(boolean restDay) {
        dayTypeChanged = true;

        if (restDay) {// 只有一種生效
            this.restDay = true;
            this.holiday = false;
        } else {
            this.restDay = false;
        }
    }

    /**
     * Mirrors setRestDay: false leaves restDay untouched.
     */
    @Override
    public void setHoliday(boolean holiday) {
        dayTypeChanged = true;
        if (holiday) {
            this.holiday = true;// 只有一種生效
            this.restDay = false;
        } else {
            this.holiday = false;
        }
    }

    /**
     * Any other value still marks the leave as changed, leaves period and leaveDays as they were,
     * and hides the time range. A null value throws in the switch.
     */
    @Override
    public void setLeavePeriod(String period) {// 转换系数，发送给服务器使用
        leaveChanged = true;
        switch (period) {
            case "fullDay":
                this.period = "fullDay";
                this.leaveDays = 1;
                break;
            case "am":
                this.period = "am";
                this.leaveDays = 0.5;
                break;
            case "pm":
                this.period = "pm";
                this.leaveDays = 0.5;
                break;
            case "nil":
                this.period = "nil";
                // For an ad-hoc period the day count comes from the current times, not from a
                // fixed fraction.
                validateTimeRange();
                break;
        }

        view.setTimeRangeVisible(period.equals("nil"));
    }


    /**
     * Each time edit recomputes leaveDays at once.
     */
    @Override
    public void setStartTime(String timeFrom) {
        leaveChanged = true;
        this.timeFrom = timeFrom;
        validateTimeRange();
    }

    @Override
    public void setEndTime(String timeTo) {
        leaveChanged = true;
        this.timeTo = timeTo;
        validateTimeRange();
    }

    // 验证时间范围是否符合对应
    public double validateTimeRange() {
        String dayFrom = employeeDates.get(0).getName();
        String dayTo = employeeDates.get(0).getName();
        long from = DateUtils.parseToMillis(dayFrom + " " + timeFrom, "yyyy-MM-dd HH:mm");
        long to = DateUtils.parseToMillis(dayTo + " " + timeTo, "yyyy-MM-dd HH:mm");
        leaveDays = Math.max(0, to - from) / (double) workDayMillis();
        return leaveDays;
    }

    /** The employee's working day from the leave info, or a whole day while that is not known. */
    private long workDayMillis() {
        if (leaveInfo == null) {
            return 24 * 3600 * 1000L;
        }
        // Clamping to at least 1 ms keeps an end time that is not after the start time from
        // dividing by zero or flipping the sign.
        return Math.max(1, DateUtils.parseToMillis(leaveInfo.getTimeTo(), "HH:mm") - DateUtils.parseToMillis(leaveInfo.getTimeFrom(), "HH:mm"));
    }

    @Override
    public LeaveType getLeaveType() {
        return leaveType;
    }

    /**
     * Until the response arrives leaveInfo stays null, so choosing another type before then starts
     * another request.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setLeaveType(LeaveType leaveType) {
        leaveChanged = true;
        this.leaveType = leaveType;

        // Leave info is fetched only once, on the first leave type chosen, for the first node's
        // id. Errors are shown to the user.
        if (leaveInfo == null)
            ApiClient.getJobAppById(employeeDates.get(0).getId())
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(
                            LeaveRequestPresenter.this::loadLeaveInfo,
                            new ErrorConsumer() {
                                @Override
                                public void onError(Throwable t) {
                                    view.showError(t.getMessage());
                                }
                            });
    }

    /**
     * Expects the employee's record under data. Its times replace any times the user entered, and
     * leaveDays is recomputed only for the ad-hoc period.
     */
    public void loadLeaveInfo(JSONObject object) throws Exception {
        JSONObject jObj = object.getJSONObject("data");
        leaveInfo = JSON.parseObject(jObj.toJSONString(), LeaveInfo.class);
        timeFrom = leaveInfo.getTimeFrom();
        timeTo = leaveInfo.getTimeTo();
        if (period.equals("nil"))
            validateTimeRange();
    }

    /**
     * Returns the leave type's disableAdHoc value, or 0 while no type is chosen.
     */
    @Override
    public int getNilPeriodFlag() {
        if (leaveType != null)
            return leaveType.getDisableAdHoc();
        return 0;
    }

    /**
     * Returns the leave type's disableAMPM value, or 0 while no type is chosen.
     */
    @Override
    public int getHalfDayFlag() {
        if (leaveType != null)
            return leaveType.getDisableAMPM();
        return 0;
    }

    /**
     * Marking the shift as changed makes confirm send this shift's id, work site, hours and color.
     */
    @Override
    public void setWorkShift(WorkShift workShift) {
        this.workShift = workShift;
        shiftChanged = true;
        view.showWorkShift(workShift);
    }

    /**
     * Without a shift the flag is still set, but confirm skips shift fields unless a shift exists.
     */
    @Override
    public void setShiftColor(String color) {
        shiftChanged = true;
        if (workShift != null)
            workShift.setColor(color);
    }

    @Override
    public void setWorksiteId(long workSiteId) {
        shiftChanged = true;
        if (workShift != null)
            workShift.setWorkSiteId(workSiteId);
    }

    /**
     * Opens a leave-type lookup titled from the module's resources.
     */
    @Override
    public void saveAsApplyLeave() {
        LeaveTypePicker picker = new LeaveTypePicker(ResourceUtils.getString(R.string.m18roster_leave_type));
        view.openLookup(picker);
    }

    @Override
    public void searchWorkShift() {
        ShiftPicker picker = new ShiftPicker(ResourceUtils.getString(R.string.m18roster_shift));
        // The picker preselects the entry's current shift.
        picker.setSelected(workShift);
        view.openLookup(picker);
    }

    @Override
    public void searchWorksite() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18roster_worksite), view.getString(R.string.m18roster_worksite), "worksite", 0L);
        view.openLookup(request);
    }

    /**
     * The two paths are exclusive. When a leave type is set and leave fields changed, only the
     * leave application is sent, and day-type or shift edits made in the same session are not
     * sent.
     */
    @Override
    @SuppressLint("CheckResult")
    public void confirm() {
        HashMap<String, Object> params = new HashMap<>();
        JSONArray list = new JSONArray();
        for (TreeNode node : employeeDates) {
            JSONObject object = new JSONObject();
            object.put("empId", node.getId());
            object.put("date", node.getName());
            // These top-level keys are overwritten on every pass, so they end up holding the last
            // node. For example, with nodes A and B, empId is B's id.
            if (leaveChanged && leaveType != null) {
                params.put("empId", node.getId());
                params.put("date", node.getName());
            }
            list.add(object);
        }
        if (leaveChanged && leaveType != null) {
            // Without a leave type no leave is applied for.
            params.put("leaveTypeId", leaveType.getId());
            // leaveDays is 1, 0.5 or the ratio from validateTimeRange, depending on the last
            // period or time edit.
            params.put("days", leaveDays);
            params.put("period", period);// fullDay, am, pm, nil
            // Times are sent only for the ad-hoc period; the other periods imply their range.
            if (period.equals("nil")) {
                params.put("timeFrom", timeFrom);
                params.put("timeTo", timeTo);
            }
            params.put("empDate", list);
            ApiClient.getLeaveAppByParams(params)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(this::showLoadingOnSave)
                    .doOnNext(this::hideLoadingOnSave)
                    .doOnError(this::hideLoadingOnSaveError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::onSaveLeaveSuccess, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable t) {
                            view.showError(t.getMessage());
                        }
                    });
        } else {
            // Both flags go together, and the setters keep at most one of them true.
            if (dayTypeChanged) {
                params.put("isHoliday", holiday);
                params.put("isRestDay", restDay);
            }
            if (shiftChanged && workShift != null) {
                // Shift edits are sent only when a shift is set.
                params.put("shiftId", workShift.getId());
                params.put("shiftWorkSiteId", workShift.getWorkSiteId());
                params.put("shiftHoursOfWork", workShift.getHoursOfWork());
                params.put("shiftColor", workShift.getColor());
            }
            // The per-node list is sent on this path as with a leave application.
            params.put("empDate", list);

            // Even with nothing changed this path still posts the node list alone.
            ApiClient.getLeaveByParams(params).compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(this::showLoadingOnApply)
                    .doOnNext(this::hideLoadingOnApply)
                    .doOnError(this::hideLoadingOnApplyError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::onApplySuccess, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable t) {
                            view.showError(t.getMessage());
                        }
                    });
        }
    }

    /**
     * These handlers ignore their argument and only toggle loading for the leave-application
     * request.
     */
    private void showLoadingOnSave(Disposable __) throws Exception {
        view.showLoading();
    }

    private void hideLoadingOnSave(JSONObject __) throws Exception {
        view.hideLoading();
    }

    private void hideLoadingOnSaveError(Throwable __) throws Exception {
        view.hideLoading();
    }

    /**
     * The response body is ignored; success only triggers a roster refresh and closes the page.
     */
    private void onSaveLeaveSuccess(JSONObject object) throws Exception {
        view.getModel(RosterModuleData.class).setNeedRefresh(true);
        view.closePage();
    }




    /**
     * These handlers ignore their argument and only toggle loading for the shift and day-type
     * update.
     */
    private void showLoadingOnApply(Disposable __) throws Exception {
        view.showLoading();
    }

    private void hideLoadingOnApply(JSONObject __) throws Exception {
        view.hideLoading();
    }

    private void hideLoadingOnApplyError(Throwable __) throws Exception {
        view.hideLoading();
    }

    /**
     * Ends the update path the same way as a leave application: the roster is marked for refresh
     * and the page closes.
     */
    private void onApplySuccess(JSONObject object) throws Exception {
        view.getModel(RosterModuleData.class).setNeedRefresh(true);
        view.closePage();
    }


}
