/*
 * Carries one interview's data between screens as plain fields, each with a getter and setter,
 * plus a deep copy. Status and type each come as an id with a matching text. Item scores are a
 * list of AssessResult, and the resume's data is a map keyed by tab name. clone makes the copy
 * through fastjson, so a screen can edit the copy and leave this object as it was.
 */
package com.zaldator.m18recruitessp.model;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * A job application as an interview: its number, interview schedule, applicant, job, resume, the
 * interviewer's assessment (status, type, comments, item scores; editable by the interviewer) and
 * the resume's data by tab name.
 */
public class JobApp {
    private long id;
    private String code;
    private String schFrom;
    private String schTo;
    private String applicantName;
    private String jobTitle;
    private String resumeNo;
    /**
     * Id of the assessment status; assessStatus holds its text.
     */
    private long assessStatusId;
    private String assessStatus;
    /**
     * Assessment type id, paired with its text in assessTypeDesc.
     */
    private long assessType;
    private String assessTypeDesc;
    /**
     * Kept as text; nothing here parses it.
     */
    private String lastModifyDate;
    private String comments;
    /**
     * Read through isEditable, the boolean getter form that fastjson and other bean tools
     * recognise as the property editable.
     */
    private boolean editable;
    private List<AssessResult> assessResults;
    /**
     * Values are untyped Objects, so whatever fills this map decides their classes.
     */
    private Map<String, Object> resumeTabData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSchFrom() {
        return schFrom;
    }

    public void setSchFrom(String schFrom) {
        this.schFrom = schFrom;
    }

    public String getSchTo() {
        return schTo;
    }

    public void setSchTo(String schTo) {
        this.schTo = schTo;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getResumeNo() {
        return resumeNo;
    }

    public void setResumeNo(String resumeNo) {
        this.resumeNo = resumeNo;
    }

    public long getAssessStatusId() {
        return assessStatusId;
    }

    public void setAssessStatusId(long assessStatusId) {
        this.assessStatusId = assessStatusId;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    public void setAssessStatus(String assessStatus) {
        this.assessStatus = assessStatus;
    }

    public long getAssessType() {
        return assessType;
    }

    public void setAssessType(long assessType) {
        this.assessType = assessType;
    }

    public String getAssessTypeDesc() {
        return assessTypeDesc;
    }

    public void setAssessTypeDesc(String assessTypeDesc) {
        this.assessTypeDesc = assessTypeDesc;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<AssessResult> getAssessResults() {
        return assessResults;
    }

    public void setAssessResults(List<AssessResult> assessResults) {
        this.assessResults = assessResults;
    }

    public Map<String, Object> getResumeTabData() {
        return resumeTabData;
    }

    public void setResumeTabData(Map<String, Object> resumeTabData) {
        this.resumeTabData = resumeTabData;
    }

    /** A copy that shares nothing with this one, to edit without changing it. */
    @Override
    public JobApp clone() {
        // Serialises through the getters and parses into a new JobApp through the setters, so the
        // list, each AssessResult and the map are new objects. Because it never calls super.clone,
        // the class needs no Cloneable and the method throws no CloneNotSupportedException. Nested
        // map values can come back as fastjson's JSONObject or JSONArray rather than their earlier
        // classes.
        return JSON.parseObject(JSON.toJSONString(this), JobApp.class);
    }
}
