/*
 * Reads one settings row from a database Cursor by column name: _id and key are required and throw
 * NullPointerException with an explanatory message when null, while module and value may be null.
 */
package com.zaldator.m18mobile;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class SettingRecord extends CursorModel {

    public SettingRecord(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        Long id = getLong("_id");
        Objects.requireNonNull(id,
                "The value of '_id' in the database was null, which is not allowed according to the model definition");
        // The null check above guarantees that unboxing to the primitive long cannot fail.
        return id;
    }

    @NonNull public String getKey() {
        String key = getString("key");
        Objects.requireNonNull(key,
                "The value of 'key' in the database was null, which is not allowed according to the model definition");
        return key;
    }

    @Nullable public String getModule() { return getString("module"); }
    @Nullable public String getValue() { return getString("value"); }
}
