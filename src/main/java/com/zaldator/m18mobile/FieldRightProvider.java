package com.zaldator.m18mobile;

import androidx.annotation.NonNull;

import com.zaldator.m18base.model.FieldRight;

/** The rights of the fields of a module's tables. */
public interface FieldRightProvider {
    /** NORMAL for a field without a right of its own. */
    @NonNull
    FieldRight getFieldRight(String table, String field);
}
