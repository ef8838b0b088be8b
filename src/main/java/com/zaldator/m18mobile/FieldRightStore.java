package com.zaldator.m18mobile;

import androidx.annotation.NonNull;

import com.zaldator.m18base.model.FieldRight;

import java.util.HashMap;
import java.util.Map;

/** Module state of the manager's leave screens: the field rights loaded with the enquiry form. */
public class FieldRightStore implements FieldRightProvider {
    /** Table name to field name to right. */
    private Map<String, Map<String, FieldRight>> fieldRights = new HashMap<>();

    public void setFieldRights(Map<String, Map<String, FieldRight>> fieldRights) {
        this.fieldRights = fieldRights;
    }

    @NonNull
    @Override
    public FieldRight getFieldRight(String table, String field) {
        Map<String, FieldRight> rights = fieldRights.get(table);
        FieldRight right = rights == null ? null : rights.get(field);
        return right == null ? FieldRight.NORMAL : right;
    }
}
