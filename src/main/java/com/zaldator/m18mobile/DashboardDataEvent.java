/*
 * Carries a DashboardData as an event payload, fixed when the event is built.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18common.model.DashboardData;

/** New data of the dashboard shown. */
public class DashboardDataEvent {
    private final DashboardData data;

    public DashboardDataEvent(DashboardData data) {
        this.data = data;
    }

    public DashboardData getData() {
        return data;
    }
}
