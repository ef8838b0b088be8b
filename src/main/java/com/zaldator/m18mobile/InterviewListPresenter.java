package com.zaldator.m18mobile;

import com.zaldator.m18recruitessp.model.JobApp;

import java.util.List;

/** Presenter of the interview result list: searches again, shows the next page, the rows shown. */
public interface InterviewListPresenter extends BaseView2 {
    void refresh();

    void loadMore();

    List<JobApp> getInterviews();
}
