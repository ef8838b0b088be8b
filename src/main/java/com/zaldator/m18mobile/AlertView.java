/*
 * Screen contract: loading indicator on and off, an alert list, one alert's status update, a
 * data-change notice and a refresh request.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Alert;

import java.util.List;

public interface AlertView extends BaseView2, BaseView {

    void showLoading();

    void hideLoading();

    void updateStatus(long alertId, int status);

    void showAlerts(List<Alert> alerts);

    void notifyDataChanged();

    void postRefresh();
}
