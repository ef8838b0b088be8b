/*
 * Extends BaseView2 with read access to a job application and to its text fields (status, title,
 * applicant, resume and application numbers, schedule bounds, last change date), plus a setter
 * that hands the view a JobFilter.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18recruitessp.model.JobApp;

public interface JobAppView extends BaseView2 {

    JobApp getJobApp();

    String getAssessStatus();

    String getJobTitle();

    String getResumeNo();

    String getApplicantName();

    void setJobFilter(JobFilter filter);

    String getAssessTypeDesc();

    String getSchTo();

    String getLastModifyDate();

    String getJobAppNo();

    String getSchFrom();


}
