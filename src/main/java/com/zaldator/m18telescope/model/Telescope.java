/*
 * Plain holder with no logic of its own that groups a chosen LookupResult, the AvailableLookup
 * chosen with it, a list of RelatedRecord entries and an int array. Each setter stores the
 * reference it receives. A caller that later changes the list or array it passed in therefore
 * changes what this object returns.
 */
package com.zaldator.m18telescope.model;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

import java.util.List;

public class Telescope {
    private LookupResult selectedRecord;
    private AvailableLookup selectedModule;
    private List<RelatedRecord> relatedRecordList;
    private int[] lastPosition;

    public int[] getLastPosition() {
        return lastPosition;
    }

    public List<RelatedRecord> getRelatedRecordList() {
        return relatedRecordList;
    }

    public AvailableLookup getSelectedModule() {
        return selectedModule;
    }

    public LookupResult getSelectedRecord() {
        return selectedRecord;
    }

    public void setLastPosition(int[] lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setRelatedRecordList(List<RelatedRecord> relatedRecordList) {
        this.relatedRecordList = relatedRecordList;
    }

    public void setSelectedModule(AvailableLookup selectedModule) {
        this.selectedModule = selectedModule;
    }

    public void setSelectedRecord(LookupResult selectedRecord) {
        this.selectedRecord = selectedRecord;
    }
}
