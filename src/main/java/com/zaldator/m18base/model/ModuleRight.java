/*
 * Holds eight boolean rights of the signed-in user for one module, each false until set, so a
 * right that is never set counts as denied. The class only stores the flags and never combines
 * them, so callers decide, for example, which of save, saveOther, saveInProgress and saveApv
 * applies to a given record.
 */
package com.zaldator.m18base.model;

/** What the signed-in user may do in a module, as the server grants it. */
public class ModuleRight {
    private boolean visit;
    private boolean saveNew;
    private boolean save;
    private boolean saveOther;
    private boolean saveInProgress;
    private boolean saveApv;
    private boolean deleteOther;
    private boolean deleteApv;

    public boolean isVisit() {
        return visit;
    }

    public void setVisit(boolean visit) {
        this.visit = visit;
    }

    public boolean isSaveNew() {
        return saveNew;
    }

    public void setSaveNew(boolean saveNew) {
        this.saveNew = saveNew;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isSaveOther() {
        return saveOther;
    }

    public void setSaveOther(boolean saveOther) {
        this.saveOther = saveOther;
    }

    public boolean isSaveInProgress() {
        return saveInProgress;
    }

    public void setSaveInProgress(boolean saveInProgress) {
        this.saveInProgress = saveInProgress;
    }

    public boolean isSaveApv() {
        return saveApv;
    }

    public void setSaveApv(boolean saveApv) {
        this.saveApv = saveApv;
    }

    public boolean isDeleteOther() {
        return deleteOther;
    }

    public void setDeleteOther(boolean deleteOther) {
        this.deleteOther = deleteOther;
    }

    public boolean isDeleteApv() {
        return deleteApv;
    }

    public void setDeleteApv(boolean deleteApv) {
        this.deleteApv = deleteApv;
    }
}
