package com.zaldator.m18mobile;

import com.zaldator.m18recruitessp.model.JobApp;

/**
 * Detail-screen accessors for a job application; setJobFilter is the only setter.
 */
public interface JobAppView extends BaseView2 {

    JobApp getJobApp();

    String getJobCode();

    String getJobNo();

    String getJobName();

    String getJobType();

    void setJobFilter(JobFilter filter);

    String getJobStatus();

    String getJobDesc();

    String getJobDate();

    String getJobOwner();

    String getJobRemark();


}
