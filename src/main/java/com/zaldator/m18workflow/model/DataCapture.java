/*
 * A mutable bean for one row of a data-capture result. The instance, activity, approval module and
 * record identify the item, and the description fields are display text. Three further fields hold
 * screen state: whether the row is selected, whether an action has run on it, and an error
 * message.
 */
package com.zaldator.m18workflow.model;

/** An activity of a workflow instance found by a data capture code, with what the user did to it on this screen. */
public class DataCapture {
    /**
     * Several field names here match the alternate JSON names Monitor accepts (wfInstanceId,
     * apvRecordId, apvRecordCode, apvModule, insState), so the same payload keys can fill both
     * classes.
     */
    private long wfInstanceId;
    private String atvtyId;
    private String atvtyName;
    private String apvModule;
    private long apvRecordId;
    private String apvRecordCode;
    private String moduleName;
    private String desc;
    private String summary;
    private String creatorDesc;
    private String insState;
    /**
     * selected, hasActioned and actionError start as false, false and null. They are view state
     * changed through their setters, independent of the identifying fields.
     */
    private boolean selected;
    private boolean hasActioned;
    /**
     * Null when no error is recorded. Because it is set apart from hasActioned, a row can be
     * marked actioned and still carry an error.
     */
    private String actionError;

    public long getWfInstanceId() {
        return wfInstanceId;
    }

    public void setWfInstanceId(long wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public String getAtvtyId() {
        return atvtyId;
    }

    public void setAtvtyId(String atvtyId) {
        this.atvtyId = atvtyId;
    }

    public String getAtvtyName() {
        return atvtyName;
    }

    public void setAtvtyName(String atvtyName) {
        this.atvtyName = atvtyName;
    }

    public String getApvModule() {
        return apvModule;
    }

    public void setApvModule(String apvModule) {
        this.apvModule = apvModule;
    }

    public long getApvRecordId() {
        return apvRecordId;
    }

    public void setApvRecordId(long apvRecordId) {
        this.apvRecordId = apvRecordId;
    }

    public String getApvRecordCode() {
        return apvRecordCode;
    }

    public void setApvRecordCode(String apvRecordCode) {
        this.apvRecordCode = apvRecordCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreatorDesc() {
        return creatorDesc;
    }

    public void setCreatorDesc(String creatorDesc) {
        this.creatorDesc = creatorDesc;
    }

    public String getInsState() {
        return insState;
    }

    public void setInsState(String insState) {
        this.insState = insState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasActioned() {
        return hasActioned;
    }

    public void setHasActioned(boolean hasActioned) {
        this.hasActioned = hasActioned;
    }

    public String getActionError() {
        return actionError;
    }

    public void setActionError(String actionError) {
        this.actionError = actionError;
    }
}
