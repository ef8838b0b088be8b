package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18recruitessp.model.JobApp;

/**
 * The interview shown on the detail screen. Each getter gives the value of the detail field that
 * shows it: job application number, interview from and to, applicant, job title, resume number,
 * assess status, assess type and last modified date.
 */
public class InterviewDetailPresenterImpl implements JobAppView {
    public InterviewDetailView view;
    public JobApp jobApp;
    public JobFilter filter;

    public InterviewDetailPresenterImpl(InterviewDetailView view, JobApp jobApp) {
        this.view = view;
        this.jobApp = jobApp;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public JobApp getJobApp() {
        return jobApp;
    }

    @Override
    public String getJobOwner() {
        return jobApp.getCode();
    }

    @Override
    public String getJobRemark() {
        return jobApp.getSchFrom();
    }

    @Override
    public String getJobDesc() {
        return jobApp.getSchTo();
    }

    @Override
    public String getJobType() {
        return jobApp.getApplicantName();
    }

    @Override
    public String getJobNo() {
        return jobApp.getJobTitle();
    }

    @Override
    public String getJobName() {
        return jobApp.getResumeNo();
    }

    @Override
    public String getJobCode() {
        return jobApp.getAssessStatus();
    }

    @Override
    public String getJobStatus() {
        return jobApp.getAssessTypeDesc();
    }

    @Override
    public String getJobDate() {
        return jobApp.getLastModifyDate();
    }

    /** The search the interview was found by. */
    @Override
    public void setJobFilter(JobFilter filter) {
        this.filter = filter;
    }
}
