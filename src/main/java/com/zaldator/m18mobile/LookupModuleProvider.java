package com.zaldator.m18mobile;

import com.zaldator.m18telescope.model.AvailableLookup;
import com.zaldator.m18telescope.model.RelatedRecord;

import java.util.ArrayList;
import java.util.List;

/** The lookup modules the server offers, kept for the telescope's screens. */
public class LookupModuleProvider {
    private List<AvailableLookup> availableLookups = new ArrayList<>();

    public void setAvailableLookups(List<AvailableLookup> availableLookups) {
        this.availableLookups = availableLookups;
    }

    /** The lookup module of the related records, or null when they cannot be looked up. */
    public AvailableLookup getAvailableModule(RelatedRecord record) {
        for (AvailableLookup lookup : availableLookups) {
            if (lookup.getCode().equals(record.getCode())) {
                return lookup;
            }
        }
        return null;
    }
}
