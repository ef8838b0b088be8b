/*
 * Loads workflow monitor records from WorkflowApi one page at a time, using the filter the view
 * holds when each request is built. Every page loaded is kept in one list, which the view reads
 * through getList. loadData resets to page 0 and clears the list before its request; loadMore
 * moves to the next page and appends to the list. Both go through search, which turns the reply's
 * "values" array into Monitor objects and ties the stream to the view's lifecycle.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MonitorFilter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Presenter of the workflow history: loads the instances the user takes part in, page by page. */
public class MonitorPresenter {
    /**
     * A page with at least this many rows counts as a sign that another page may exist, so a page
     * of 20 rows offers "more" and a page of 19 does not.
     */
    private static final int PAGE_SIZE = 20;
    private final MonitorView view;
    private final List<Monitor> monitors = new ArrayList<>();
    /**
     * Zero-based page index sent with each search; only loadData resets it and only loadMore
     * advances it.
     */
    private int page;

    public MonitorPresenter(MonitorView view) {
        this.view = view;
    }

    public List<Monitor> getList() {
        return monitors;
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // Reset before the request so that search sends page 0 and the list holds only the rows of
        // this load.
        page = 0;
        monitors.clear();
        search().subscribe(list -> {
            monitors.addAll(list);
            if (list.isEmpty()) {
                view.showEmpty();
            } else {
                view.showList(list.size() >= PAGE_SIZE);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                view.showError(throwable.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadMore() {
        // Advanced before search because search reads page at the moment it builds the request.
        page++;
        search().subscribe(list -> {
            monitors.addAll(list);
            view.showMoreList(list.size() >= PAGE_SIZE);
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                // A failed further page is shown to the view as the end of the list, not as an
                // error message.
                view.showMoreList(false);
            }
        });
    }

    public void openDetail(Monitor monitor) {
        view.openDetail(monitor);
    }

    private Observable<List<Monitor>> search() {
        MonitorFilter filter = view.getFilter();
        // The filter and page are read now, so a filter change takes effect on the next load; the
        // "values" array of the JSON reply is parsed into the Monitor list.
        return WorkflowApi.searchMonitors(filter.getKeyword(), filter.getDateFrom(), filter.getDateTo(), filter.getStatus(),
                filter.getSortBy(), page)
                .map(json -> JSON.parseArray(json.getJSONArray("values").toJSONString(), Monitor.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers());
    }
}
