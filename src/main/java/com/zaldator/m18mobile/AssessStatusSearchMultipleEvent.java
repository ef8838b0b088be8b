package com.zaldator.m18mobile;

import java.util.List;

/** Posted when assessment statuses are picked for a search: their ids and descriptions, in order. */
public class AssessStatusSearchMultipleEvent {
    private final List<Long> ids;
    private final List<String> descs;

    public AssessStatusSearchMultipleEvent(List<Long> ids, List<String> descs) {
        this.ids = ids;
        this.descs = descs;
    }

    public List<Long> getIds() {
        return ids;
    }

    public List<String> getDescs() {
        return descs;
    }
}
