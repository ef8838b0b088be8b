/*
 * Holds one assessment item's score as plain fields, each with a getter and setter. JobApp keeps a
 * list of these as an application's item scores.
 */
package com.zaldator.m18recruitessp.model;

/** The score (0 to 999) an interviewer gives one assessment item. */
public class AssessResult {
    /**
     * Id of the item scored; assessItemDesc carries its text alongside it.
     */
    private long assessItemId;
    private String assessItemDesc;
    private int score;

    public long getAssessItemId() {
        return assessItemId;
    }

    public void setAssessItemId(long assessItemId) {
        this.assessItemId = assessItemId;
    }

    public String getAssessItemDesc() {
        return assessItemDesc;
    }

    public void setAssessItemDesc(String assessItemDesc) {
        this.assessItemDesc = assessItemDesc;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
