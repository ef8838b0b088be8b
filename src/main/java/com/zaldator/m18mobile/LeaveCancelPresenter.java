/*
 * Drives a leave cancellation form over one shared LeaveCancel. The constructor makes sure the
 * main record and footer list exist, so the getters can read them directly. The footers' selected
 * flags feed both the displayed day total and what cancelLeave sends. cancelLeave totals the
 * chosen days into the main record and posts the main record and those lines to the server.
 * toSaveResult turns the reply into a SaveResult and writes the returned id back onto the main
 * record. Every right goes through getRight, which a subclass may redirect to another store.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveCancel;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18leaveessp.model.LeaveCancelMain;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The cancellation of days of one leave application: the user picks the days, gives each a reason
 * and submits; the server stores the cancellation and sends it for approval.
 */
public class LeaveCancelPresenter {
    /**
     * Public so that subclasses use it for the lifecycle, loading dialogs, strings and model
     * lookups.
     */
    public final BaseView view;
    public final LeaveCancel leaveCancel;
    /**
     * Set only by the public constructor; cancelLeave reports its save result through it.
     */
    private LeaveCancelContractView form;

    public LeaveCancelPresenter(LeaveCancelContractView view, LeaveCancel leaveCancel) {
        this((BaseView) view, leaveCancel);
        form = view;
    }

    /**
     * An empty main record and footer list are put in place when missing, so getMain and
     * getFooterList never return null. The passed LeaveCancel is changed in place and stays shared
     * with the caller.
     */
    protected LeaveCancelPresenter(BaseView view, LeaveCancel leaveCancel) {
        this.view = view;
        this.leaveCancel = leaveCancel;
        if (leaveCancel.getOrderMain() == null) {
            leaveCancel.setOrderMain(new LeaveCancelMain());
        }
        if (leaveCancel.getOrderFooter() == null) {
            leaveCancel.setOrderFooter(new ArrayList<>());
        }
    }

    public LeaveCancel getLeaveCancel() {
        return leaveCancel;
    }

    protected LeaveCancelMain getMain() {
        return leaveCancel.getOrderMain();
    }

    public List<LeaveCancelFooter> getFooterList() {
        return leaveCancel.getOrderFooter();
    }

    public boolean isHourUnit() {
        return LeaveCalculator.checkUom(getMain().getEntitleTypeUom());
    }

    public String getAppCode() {
        return getMain().getLeaveAppNo();
    }

    public String getLeaveType() {
        // The short description wins; when it is empty, the description and code are combined by
        // CensorUtil instead.
        return TextUtils.isEmpty(getMain().getLeaveTypeStDesc())
                ? CensorUtil.formatDescCode(getMain().getLeaveTypeDesc(), getMain().getLeaveTypeCode())
                : getMain().getLeaveTypeStDesc();
    }

    public String getDateFrom() {
        return getMain().getDateFrom();
    }

    public String getDateTo() {
        return getMain().getDateTo();
    }

    /** The days being cancelled: the chosen ones. */
    public String getTtlDays() {
        // Only selected lines count. For example, lines of 1.0 (selected), 0.5 (unselected) and
        // 0.5 (selected) total 1.5 before formatting.
        double days = 0;
        for (LeaveCancelFooter footer : getFooterList()) {
            days += footer.isSelected() ? footer.getDays() : 0;
        }
        return LeaveAppRules.formatDays(days);
    }

    public FieldRight getAppCodeRight() {
        return getRight("leaveAppId");
    }

    public FieldRight getLeaveTypeRight() {
        return getRight("leaveTypeId");
    }

    public FieldRight getTtlDaysRight() {
        return getRight("days");
    }

    public FieldRight getDateFromRight() {
        return getRight("dateFrom");
    }

    public FieldRight getDateToRight() {
        return getRight("dateTo");
    }

    /**
     * Every right getter above goes through this method, so an override changes all of them at
     * once.
     */
    protected FieldRight getRight(String field) {
        return view.getModel(LeaveAppModel.class).getFieldRight("leavecancel", field);
    }

    public void selectAllFooters() {
        select(true);
    }

    public void unselectAllFooters() {
        select(false);
    }

    private void select(boolean selected) {
        for (LeaveCancelFooter footer : getFooterList()) {
            footer.setSelected(selected);
        }
    }

    /**
     * A position outside the footer list is ignored rather than raising an index error.
     */
    public void updateCancelReason(int position, String reason) {
        if (position >= 0 && position < getFooterList().size()) {
            getFooterList().get(position).setCancelReason(reason);
        }
    }

    /** Submits the chosen days; at least one must be chosen. */
    @SuppressLint("CheckResult")
    public void cancelLeave() {
        // Only the selected lines are collected, and they are the only ones serialized below.
        List<LeaveCancelFooter> chosen = new ArrayList<>();
        double days = 0;
        for (LeaveCancelFooter footer : getFooterList()) {
            if (footer.isSelected()) {
                chosen.add(footer);
                days += footer.getDays();
            }
        }
        // With nothing chosen, an error is shown and no request is made.
        if (chosen.isEmpty()) {
            view.showError(view.getString(R.string.m18leaveessp_error_no_cancel_day));
            return;
        }
        // The total is set before the main record is serialized, so the header's days match the
        // lines sent.
        getMain().setDays(days);
        // This is 0 for a cancellation never stored; toSaveResult falls back to it when the reply
        // carries no id.
        long id = getMain().getLeaveCancelId();
        // The main record and the chosen lines go as JSON strings to the "leavecancel" module
        // form. The loading dialog spans the request, and an exception thrown while building the
        // result reaches the error handler.
        ApiClient.submitModuleForm(id, "leavecancel", JSON.toJSONString(getMain()), JSON.toJSONString(chosen), "")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(response -> form.onSaveResult(toSaveResult(id, response)),
                        error -> view.showError(error.getMessage()));
    }

    /** 200: saved and submitted; 400 with an id: saved but not submitted, with the server's reason. */
    private SaveResult toSaveResult(long id, Response<ResponseBody> response) throws Exception {
        SaveResult result = new SaveResult();
        // A missing or unparsable body leaves body null, which each line below guards against.
        JSONObject body = JSON.parseObject(BodyReader.readBody(response));
        // The save counts as successful on 200, or on any code when the reply carries a positive
        // id. For example, 400 with id 57 means saved but not submitted, while 500 without an id
        // means neither.
        result.setSaveSucceed(response.code() == HttpURLConnection.HTTP_OK || body != null && body.getLongValue("id") > 0);
        result.setSubmitSucceed(response.code() == HttpURLConnection.HTTP_OK);
        result.setId(body != null && body.getLongValue("id") > 0 ? body.getLongValue("id") : id);
        result.setMessage(body == null ? "" : body.getString("message"));
        // Later submissions from this presenter send the stored id instead of the old one.
        getMain().setLeaveCancelId(result.getId());
        return result;
    }
}
