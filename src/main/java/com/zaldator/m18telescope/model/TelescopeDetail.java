package com.zaldator.m18telescope.model;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

import java.util.List;

/**
 * A related record opened as name cards: its lookup module (null when it cannot be looked up),
 * the cards loaded so far with their config, and the list position to return to.
 */
public class TelescopeDetail {
    private RelatedRecord relatedRecord;
    private AvailableLookup availableModule;
    private NameCardConfig nameCardConfig;
    private List<LookupResult> nameCardList;
    private int[] lastPosition;

    public RelatedRecord getRelatedRecord() {
        return relatedRecord;
    }

    public void setRelatedRecord(RelatedRecord relatedRecord) {
        this.relatedRecord = relatedRecord;
    }

    public AvailableLookup getAvailableModule() {
        return availableModule;
    }

    public void setAvailableModule(AvailableLookup availableModule) {
        this.availableModule = availableModule;
    }

    public NameCardConfig getNameCardConfig() {
        return nameCardConfig;
    }

    public void setNameCardConfig(NameCardConfig nameCardConfig) {
        this.nameCardConfig = nameCardConfig;
    }

    public List<LookupResult> getNameCardList() {
        return nameCardList;
    }

    public void setNameCardList(List<LookupResult> nameCardList) {
        this.nameCardList = nameCardList;
    }

    public int[] getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int[] lastPosition) {
        this.lastPosition = lastPosition;
    }
}
