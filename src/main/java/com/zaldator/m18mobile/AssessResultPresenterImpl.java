/*
 * Keeps the view and one JobApp. Getters read straight from the JobApp, and each edit writes into
 * it and then calls view.updateView so the screen redraws. Editability comes only from
 * jobApp.isEditable, and both field rights follow it together. The status lookup is single-choice,
 * and the pick is posted as an AssessStatusSearchEvent whose id and description are copied into
 * the JobApp. save sends the JobApp's current status id, comments and scores.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18recruitessp.model.AssessResult;
import com.zaldator.m18recruitessp.model.JobApp;

import java.util.List;

/**
 * Edits the interviewer's assessment of a job application (a copy of it) and submits it; the
 * stored assessment comes back from the server and replaces the copy. Only an editable assessment
 * may be changed.
 */
public class AssessResultPresenterImpl implements AssessResultPresenter {
    public AssessResultView view;
    public JobApp jobApp;

    public AssessResultPresenterImpl(AssessResultView view, JobApp jobApp) {
        this.view = view;
        this.jobApp = jobApp;
    }

    /**
     * Does nothing: all state comes from the JobApp passed to the constructor.
     */
    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public boolean isEditable() {
        return jobApp.isEditable();
    }

    @Override
    public FieldRight getAssessStatusFieldRight() {
        return isEditable() ? FieldRight.NORMAL : FieldRight.READ_ONLY;
    }

    @Override
    public FieldRight getAssessCommentsFieldRight() {
        // Comments share the status's right, so both are editable or both read-only.
        return getAssessStatusFieldRight();
    }

    @Override
    public String getAssessStatus() {
        return jobApp.getAssessStatus();
    }

    @Override
    public String getLastModifyDate() {
        return jobApp.getLastModifyDate();
    }

    @Override
    public String getAssessComments() {
        return jobApp.getComments();
    }

    @Override
    public void setAssessComments(String comments) {
        jobApp.setComments(comments);
    }

    @Override
    public List<AssessResult> getAssessResults() {
        return jobApp.getAssessResults();
    }

    @Override
    public void updateScore(AssessResult result, int score) {
        // Changes the object in place; a result taken from getAssessResults is one of the JobApp's
        // entries, so save sends the new score.
        result.setScore(score);
        view.updateView();
    }

    @Override
    public void searchAssessStatus() {
        // false asks for the single-choice dialog, where a tap posts one AssessStatusSearchEvent.
        AssessStatusPicker.pick(view, false);
    }

    @Override
    public void onAssessStatusSearch(AssessStatusSearchEvent event) {
        // The id is what save submits; the description is only shown.
        jobApp.setAssessStatusId(event.getId());
        jobApp.setAssessStatus(event.getDesc());
        view.updateView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void save() {
        // One entry per result, in list order; an item with id 5 and score 3 becomes
        // {"assessItemId":5,"score":3}.
        JSONArray scores = new JSONArray();
        for (AssessResult result : jobApp.getAssessResults()) {
            scores.add(new JSONObject().fluentPut("assessItemId", result.getAssessItemId()).fluentPut("score", result.getScore()));
        }
        // Bound to the view's lifecycle. The loading dialog appears on subscribe, and doFinally
        // removes it after success, error or disposal.
        ApiClient.submitAssessment(jobApp.getId(), jobApp.getAssessType(), jobApp.getAssessStatusId(), jobApp.getComments(), scores)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(data -> {
                    // The server's copy replaces the JobApp, so the getters now return the stored
                    // values. Result objects fetched earlier belong to the old JobApp and are no
                    // longer what save reads.
                    jobApp = data.toJavaObject(JobApp.class);
                    view.onSaveSuccess();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The JobApp is left as edited, so the user can save again.
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
