/*
 * Loads the table rows of one dashboard from the server, a page at a time, and appends each page
 * to rows. refresh starts a new list and asks from offset 0. loadMore asks from the current row
 * count, so the offset moves on by exactly what has been loaded. A page of 20 or more rows means
 * another page may follow.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18common.model.DashboardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the dashboard's table, 20 a page; each row holds its "cells" (label, value, picture) in
 * the order of the columns.
 */
public class DashboardTablePresenter implements DashboardTableContract {
    private final DashboardTableView view;
    private final DashboardData data;
    /**
     * Replaced by refresh rather than cleared, so a list that getData handed out earlier keeps the
     * old rows. Callers must call getData again after a refresh.
     */
    private List<JSONObject> rows = new ArrayList<>();

    public DashboardTablePresenter(DashboardTableView view, DashboardData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public List<JSONObject> getData() {
        return rows;
    }

    @Override
    public void refresh() {
        rows = new ArrayList<>();
        CommonApi.getDashboardRows(data.getId(), 0)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(page -> {
                    // An empty first page shows the empty state and leaves rows empty.
                    if (page.isEmpty()) {
                        view.showEmpty();
                    } else {
                        rows.addAll(page.toJavaList(JSONObject.class));
                        // For example, a page of 20 rows allows loading more, while a page of 13
                        // ends the list.
                        view.onRefreshComplete(page.size() >= 20);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadMore() {
        // The offset is the number of rows held: after 40 rows, the request starts at 40. If a
        // refresh is still pending, the new list is empty and the offset is 0.
        CommonApi.getDashboardRows(data.getId(), rows.size())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(page -> {
                    rows.addAll(page.toJavaList(JSONObject.class));
                    // Fewer than 20 rows marks the last page, and so does an empty page.
                    view.onLoadMoreComplete(page.size() < 20);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed page is reported as not the last one, so loading more can be
                        // tried again. rows is unchanged.
                        view.onLoadMoreComplete(false);
                    }
                });
    }
}
