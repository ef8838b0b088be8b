package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.util.List;
import java.util.Map;

/** Values of the app setting's footer fields, kept by field name beside the fields themselves. */
public final class FieldValueUtils {
    private FieldValueUtils() {
    }

    /** Blanks every field: a new document starts with no other-info values. */
    public static void initFieldValues(List<AppSettingFooter> footers, Map<String, Object> values) {
        values.clear();
        if (footers != null) {
            for (AppSettingFooter footer : footers) {
                setValueAndDisplay(footer, null, null);
            }
        }
    }

    /** Shows in the fields the values that a loaded document brings (its other info). */
    public static void showFieldValues(List<AppSettingFooter> footers, Map<String, Object> values) {
        if (footers != null) {
            for (AppSettingFooter footer : footers) {
                if (values.get(footer.getFieldName()) != null) {
                    setValueAndDisplay(footer, values.get(footer.getFieldName()), String.valueOf(values.get(footer.getFieldName())));
                }
            }
        }
    }

    public static void setFieldValue(AppSettingFooter footer, Map<String, Object> values, String fieldName, Object value) {
        setFieldValue(values, fieldName, value);
        if (footer != null) {
            footer.setValue(value);
            footer.setModified(true);
        }
    }

    public static void setFieldValue(Map<String, Object> values, String fieldName, Object value) {
        if (value == null) {
            values.remove(fieldName);
        } else {
            values.put(fieldName, value);
        }
    }

    /** What the field holds and what it shows, e.g. a lookup's id and its code. */
    public static void setValueAndDisplay(AppSettingFooter footer, Object value, String display) {
        footer.setValue(value);
        footer.setdDesc(display);
    }
}
