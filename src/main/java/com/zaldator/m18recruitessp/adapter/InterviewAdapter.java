/*
 * Binds interview rows from JobApp items; it has no presenter and handles no taps itself.
 */
package com.zaldator.m18recruitessp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.model.JobApp;

import java.util.List;

/** Interview rows: applicant, job title, interview start and assess status. */
public class InterviewAdapter extends BaseAdapter<JobApp, BaseViewHolder> {

    public InterviewAdapter(@Nullable List<JobApp> data) {
        super(R.layout.m18recruitessp_adapter_interview, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JobApp item) {
        // Each value is shown as the model gives it, with no formatting, and a null value leaves
        // the text empty.
        holder.setText(R.id.tv_applicant_name, item.getApplicantName())
                .setText(R.id.tv_job_title, item.getJobTitle())
                .setText(R.id.tv_sch_from, item.getSchFrom())
                .setText(R.id.tv_assess_status, item.getAssessStatus());
    }
}
