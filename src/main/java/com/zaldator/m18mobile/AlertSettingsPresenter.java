/*
 * Loads the alert limit from the workflow API and hands it to an AlertSettingsView, and returns a
 * settable text as the screen title. The request in refresh runs on SchedulerProvider's schedulers
 * and is bound to the view's lifecycle.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public class AlertSettingsPresenter implements LookupView {

    public final AlertSettingsView view;

    public String alertText = "";

    public AlertSettingsPresenter(AlertSettingsView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }


    @SuppressLint("CheckResult")
    @Override
    public void refresh() {
        WorkflowApi.getAlertLimit()
                .compose(SchedulerProvider.applySchedulers())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .subscribe(this::handleAlertSettings, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        // Any failure shows the limit as unavailable, with zero and an empty unit.
                        view.showAlertLimit(false, 0, "");
                    }
                });
    }

    private void handleAlertSettings(JSONObject jsonObject) throws Exception {
        // On success the limit and its unit come from the alertLimit and alertLimitUnit keys of
        // the response.
        view.showAlertLimit(true, jsonObject.getInteger("alertLimit"), jsonObject.getString("alertLimitUnit"));
    }


    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }


    @Override
    public String getTitle() {
        // Returns whatever setAlertText stored last, or an empty string if it was never called.
        return alertText;
    }

}
