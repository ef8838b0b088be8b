/*
 * Holds one module/key/value setting as strings and writes it to ContentValues under the columns
 * module, key and value. The Object constructor stores String.valueOf(value), so a null passed
 * there becomes the text "null", not null. The getters use the caller's default only when value is
 * null.
 */
package com.zaldator.m18mobile;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentRecord {

    @Nullable
    public String module;

    @NonNull
    public String key;

    @Nullable
    public String value;

    public ContentRecord(@Nullable String module, @NonNull String key, @Nullable String value) {
        this.module = module;
        this.key = key;
        this.value = value;
    }

    public ContentRecord(@Nullable String module, @NonNull String key, @Nullable Object value) {
        this.module = module;
        this.key = key;
        this.value = String.valueOf(value);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("module", this.module);
        values.put("key", this.key);
        values.put("value", this.value);
        return values;
    }

    public int getIntValueOr(int defaultValue) {
        int value = defaultValue;
        if (this.value == null) {
            return defaultValue;
        }
        // Text that does not parse also yields the default: "12" gives 12, while "12.5" or "abc"
        // give defaultValue.
        try {
            value = Integer.parseInt(this.value);
        } catch (Exception ignored) {
        }
        return value;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public String getValueOr(String defaultValue) {
        return value != null ? value : defaultValue;
    }

    @Nullable
    public String getModule() {
        return module;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(@Nullable String value) {
        this.value = value;
    }
}
