/*
 * Keeps the interview search criteria in one JobFilter that the form reads and writes through
 * getter and setter pairs. The result combo uses two parallel lists, codes and labels, matched by
 * position. Picking assess statuses opens a multi-choice picker; its event writes the ids into the
 * filter and a readable text into assessStatus, then refreshes the view.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaldator.m18recruitessp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presenter of the interview search form: holds the criteria as a JobFilter, and the descriptions
 * of the assess statuses chosen for it.
 */
public class InterviewEnquiryPresenter implements BaseView2 {
    public InterviewEnquiryView view;
    /**
     * Final and shared: getFilter returns this same object, so edits made later still show in it.
     */
    public final JobFilter filter = new JobFilter();
    /**
     * Text for display only; the filter holds the chosen ids.
     */
    public String assessStatus = "";

    public InterviewEnquiryPresenter(InterviewEnquiryView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    /** Interview result codes; "" is any result. */
    public List<String> getResultValues() {
        // Position matters: the entry at index i pairs with label i of getResultLabels.
        return Arrays.asList("", "pass", "fail", "pending");
    }

    public List<String> getResultLabels() {
        List<String> labels = new ArrayList<>();
        // Kept in the same order as getResultValues, so "all" sits at index 0 beside the code "".
        for (int id : new int[]{R.string.m18recruitessp_combo_all, R.string.m18recruitessp_combo_pass,
                R.string.m18recruitessp_combo_fail, R.string.m18recruitessp_combo_pending}) {
            labels.add(view.getString(id));
        }
        return labels;
    }

    public String getStartDate() {
        return filter.dateFrom;
    }

    public void setStartDate(String date) {
        filter.dateFrom = date;
    }

    public String getEndDate() {
        return filter.dateTo;
    }

    public void setEndDate(String date) {
        filter.dateTo = date;
    }

    public String getApplicantName() {
        return filter.applicantName;
    }

    public void setApplicantName(String name) {
        filter.applicantName = name;
    }

    public String getJobTitle() {
        return filter.jobTitle;
    }

    public void setJobTitle(String title) {
        filter.jobTitle = title;
    }

    public String getInterviewResult() {
        return filter.result;
    }

    public void setInterviewResult(String result) {
        filter.result = result;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    /** Lets the user choose any number of assess statuses; the choice comes back as an event. */
    public void searchAssessStatus() {
        AssessStatusPicker.pick(view, true);
    }

    public void onAssessStatusSearch(AssessStatusSearchMultipleEvent event) {
        // Ids are joined for the query and descriptions for display, e.g. ids 3 and 7 become "3,7"
        // while their descriptions become "A, B".
        filter.assessStatusIds = TextUtils.join(",", event.getIds());
        assessStatus = TextUtils.join(", ", event.getDescs());
        // The view has to read the new text again before it shows.
        view.updateView();
    }

    public JobFilter getFilter() {
        return filter;
    }
}
