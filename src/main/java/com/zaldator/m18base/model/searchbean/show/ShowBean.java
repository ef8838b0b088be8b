/*
 * Holds a list of KeyValue entries and a checked flag. The list starts empty, the flag starts
 * false, and the setter stores the caller's list reference as given.
 */
package com.zaldator.m18base.model.searchbean.show;

import com.zaldator.m18base.custom.view.keyValue.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class ShowBean {

    private List<KeyValue> keyValueList = new ArrayList<>();
    private boolean isCheck = false;

    public List<KeyValue> getKeyValueList() {
        return keyValueList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setKeyValueList(List<KeyValue> keyValueList) {
        this.keyValueList = keyValueList;
    }
}
