package com.zaldator.m18mobile;

import com.zaldator.m18recruitessp.model.ResumeTab;

import java.util.List;

/** Presenter of a resume: loads its tabs, filled from the job application. */
public interface ResumeTabContract extends BaseView2 {
    void loadTabs();

    List<ResumeTab> getResumeTabs();
}
