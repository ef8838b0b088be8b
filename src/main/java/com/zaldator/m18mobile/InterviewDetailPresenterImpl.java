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
    public String getJobAppNo() {
        return jobApp.getCode();
    }

    @Override
    public String getSchFrom() {
        return jobApp.getSchFrom();
    }

    @Override
    public String getSchTo() {
        return jobApp.getSchTo();
    }

    @Override
    public String getApplicantName() {
        return jobApp.getApplicantName();
    }

    @Override
    public String getJobTitle() {
        return jobApp.getJobTitle();
    }

    @Override
    public String getResumeNo() {
        return jobApp.getResumeNo();
    }

    @Override
    public String getAssessStatus() {
        return jobApp.getAssessStatus();
    }

    @Override
    public String getAssessTypeDesc() {
        return jobApp.getAssessTypeDesc();
    }

    @Override
    public String getLastModifyDate() {
        return jobApp.getLastModifyDate();
    }

    /** The search the interview was found by. */
    @Override
    public void setJobFilter(JobFilter filter) {
        this.filter = filter;
    }
}
