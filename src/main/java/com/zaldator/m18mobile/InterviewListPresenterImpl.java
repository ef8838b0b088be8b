/*
 * Runs an interview search with the JobFilter's criteria and keeps every result in found, then
 * gives the view a growing prefix of it, PAGE_SIZE rows at a time. refresh replaces found,
 * restarts interviews empty and calls loadMore once to show the first page. Each later loadMore
 * appends the next page. The view reads the rows shown through getInterviews. Before any refresh
 * succeeds, found is empty, so loadMore only reports an empty list.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zaldator.m18recruitessp.model.JobApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the interviews that match the filter, then shows them a page (20 rows) at a time: the
 * first page on refresh, one more on each loadMore.
 */
public class InterviewListPresenterImpl implements InterviewListPresenter {
    static final int PAGE_SIZE = 20;
    public InterviewListView view;
    public JobFilter filter;
    /**
     * All rows of the last successful search; interviews is always a prefix of this list.
     */
    public List<JobApp> found = new ArrayList<>();
    public List<JobApp> interviews = new ArrayList<>();

    public InterviewListPresenterImpl(InterviewListView view, JobFilter filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void refresh() {
        ApiClient.searchJobApps(filter.dateFrom, filter.dateTo, filter.applicantName, filter.jobTitle,
                        filter.assessStatusIds, filter.result)
                .map(json -> json.getJSONArray("data").toJavaList(JobApp.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(list -> {
                    found = list;
                    // Starting again from an empty list is what makes the loadMore below deliver
                    // rows 0 to 19 rather than continue the old paging.
                    interviews = new ArrayList<>();
                    loadMore();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed search leaves found and interviews as they were, so the rows
                        // already shown stay.
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadMore() {
        // Copies the next slice, capped at the end of found. For example, with 45 found and 40
        // shown, this copies subList(40, min(45, 60)), that is 5 rows. Once everything is shown,
        // the range is empty and nothing is added.
        interviews.addAll(found.subList(interviews.size(), Math.min(found.size(), interviews.size() + PAGE_SIZE)));
        if (interviews.isEmpty()) {
            view.showEmpty();
        } else {
            // hasMore stays true while rows remain unshown. With 45 found, it is true at 20 and 40
            // rows shown and false at 45.
            view.showData(interviews.size() < found.size());
        }
    }

    @Override
    public List<JobApp> getInterviews() {
        return interviews;
    }
}
