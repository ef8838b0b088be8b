/*
 * Asks the server for the chart option of one widget of one dashboard and passes the option text
 * to the view. The dashboard and the widget can be replaced through the setters before the next
 * loadChart. With a null widget, no request is sent and the view shows its empty message.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.R;
import com.zaldator.m18common.model.DashboardData;

/** Loads the chart option of the chosen widget of the dashboard; without a widget there is no chart. */
public class DashboardChartPresenter {
    private final DashboardChartView view;
    private DashboardData data;
    private DashboardData.WidgetsBean widget;

    public DashboardChartPresenter(DashboardChartView view, DashboardData data, DashboardData.WidgetsBean widget) {
        this.view = view;
        this.data = data;
        this.widget = widget;
    }

    public void setDashboardData(DashboardData data) {
        this.data = data;
    }

    public void setWidget(DashboardData.WidgetsBean widget) {
        this.widget = widget;
    }

    public void loadChart() {
        if (widget == null) {
            view.showEmptyMessage(view.getString(R.string.m18base_message_empty));
            return;
        }
        // data must be set here. The widget id picks the chart within that dashboard.
        CommonApi.getDashboardChart(data.getId(), widget.getId())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(view::onChartOptionLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only the message reaches the view; the widget stays the same,
                        // so loadChart can simply be called again.
                        view.onLoadError(throwable.getMessage());
                    }
                });
    }
}
