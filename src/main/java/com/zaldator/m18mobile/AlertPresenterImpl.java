/*
 * Presenter for the alert list. Tick state lives in DataManager's alert-status map, keyed by alert
 * id, where 1 means ticked; alerts never ticked have no entry. The bulk actions join the ticked
 * ids, send them to the server, and on success update the DataManager alert list to match instead
 * of reloading it. Every request is bound to the view's lifecycle, and errors go to a plain
 * ErrorConsumer.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18common.model.Alert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The alert tab: loads the user's alerts and marks or deletes the ticked ones on the server. */
public class AlertPresenterImpl implements AlertPresenter {
    private final AlertView view;

    public AlertPresenterImpl(AlertView view) {
        this.view = view;
    }

    /**
     * Looked up from the view on each call, so the tick map and alert list are shared with the
     * view.
     */
    private DataManager data() {
        return view.getModel(DataManager.class);
    }

    /** Starts with no alert ticked. */
    @Override
    public void initData() {
        // Only the tick map is cleared; the loaded alerts stay.
        data().getAlertStatuses().clear();
    }

    @Override
    public void loadData() {
        // doFinally hides the loader whether the load succeeds, fails or is disposed.
        view.showLoading();
        CommonApi.getAlerts()
                .map(array -> JSON.parseArray(array.toJSONString(), Alert.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doFinally(view::hideLoading)
                .subscribe(alerts -> {
                    view.showAlerts(alerts);
                    // After the list is shown, postRefresh lets the view refresh things that
                    // depend on it.
                    view.postRefresh();
                }, new ErrorConsumer());
    }

    @Override
    public void selectAll() {
        tickAll(1);
    }

    @Override
    public void unselectAll() {
        tickAll(0);
    }

    /**
     * Writes one entry for each alert now in the list, then redraws; entries of ids no longer
     * listed are left as they are.
     */
    private void tickAll(int status) {
        for (Alert alert : data().getAlerts()) {
            data().getAlertStatuses().put(alert.getAlertId(), status);
        }
        view.notifyDataChanged();
    }

    @Override
    public void updateStatus(long alertId, int status) {
        // Any status is stored as given; only 1 counts as ticked.
        data().getAlertStatuses().put(alertId, status);
    }

    /** The ids of the ticked alerts joined by commas; empty when none is ticked. */
    private String tickedIds() {
        List<String> ids = new ArrayList<>();
        // For example a map {5=1, 7=0, 9=1} gives "5,9", in the map's iteration order.
        for (Map.Entry<Long, Integer> entry : data().getAlertStatuses().entrySet()) {
            // The null check comes before unboxing, so a null status is skipped rather than
            // failing.
            if (entry.getValue() != null && entry.getValue() == 1) {
                ids.add(String.valueOf(entry.getKey()));
            }
        }
        return String.join(",", ids);
    }

    @Override
    public void markSelected(boolean read) {
        String ids = tickedIds();
        // With nothing ticked no request is sent.
        if (ids.isEmpty()) {
            return;
        }
        CommonApi.setAlertsRead(ids, read)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Only after the server accepts are the local flags changed: a ticked alert's
                    // unread flag becomes the opposite of read.
                    for (Alert alert : data().getAlerts()) {
                        if (isTicked(alert)) {
                            alert.setUnread(!read);
                        }
                    }
                    view.notifyDataChanged();
                    view.postRefresh();
                }, new ErrorConsumer());
    }

    @Override
    public void deleteSelected() {
        String ids = tickedIds();
        if (ids.isEmpty()) {
            return;
        }
        CommonApi.deleteAlerts(ids)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Removal goes through the iterator, because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    for (Iterator<Alert> it = data().getAlerts().iterator(); it.hasNext(); ) {
                        Alert alert = it.next();
                        if (isTicked(alert)) {
                            // The tick entry is dropped too, so a deleted id is never sent again.
                            data().getAlertStatuses().remove(alert.getAlertId());
                            it.remove();
                        }
                    }
                    // The list is shown again from the trimmed DataManager list.
                    view.showAlerts(data().getAlerts());
                    view.postRefresh();
                }, new ErrorConsumer());
    }

    private boolean isTicked(Alert alert) {
        // An alert with no entry counts as not ticked.
        Integer status = data().getAlertStatuses().get(alert.getAlertId());
        return status != null && status == 1;
    }
}
