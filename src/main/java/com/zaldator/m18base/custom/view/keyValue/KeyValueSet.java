/*
 * Carries the rows for KeyValueLayout.setData in list order plus an editable flag. The list starts
 * empty, and setKeyValueList stores the given reference itself, so a null passed there reaches
 * setData.
 */
package com.zaldator.m18base.custom.view.keyValue;

import java.util.ArrayList;
import java.util.List;

/** The rows a KeyValueLayout shows, and whether they can be checked. */
public class KeyValueSet {
    private List<KeyValue> keyValueList = new ArrayList<>();
    private boolean editable;

    public List<KeyValue> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<KeyValue> keyValueList) {
        this.keyValueList = keyValueList;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
