/*
 * Declares what the assessment screen asks of its presenter: field rights, the values to show,
 * edits to scores and comments, a status lookup and save.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18recruitessp.model.AssessResult;

import java.util.List;

/** Presenter of an interview assessment: status, comments and item scores, and their submission. */
public interface AssessResultPresenter extends BaseView2 {
    boolean isEditable();

    FieldRight getAssessStatusFieldRight();

    FieldRight getAssessCommentsFieldRight();

    String getAssessStatus();

    String getLastModifyDate();

    String getAssessComments();

    void setAssessComments(String comments);

    List<AssessResult> getAssessResults();

    void updateScore(AssessResult result, int score);

    /**
     * Only opens the lookup; the chosen status comes back later, through onAssessStatusSearch.
     */
    void searchAssessStatus();

    void onAssessStatusSearch(AssessStatusSearchEvent event);

    void save();
}
