package com.zaldator.m18mobile;

import com.zaldator.m18base.model.appsetting.AppSettingFooter;

import java.util.Map;

/** Writes a form field's value: into the values sent on save (by field name) and onto its row. */
public final class FooterValueWriter {
    private FooterValueWriter() {
    }

    public static void store(Map<String, Object> values, String fieldName, Object value) {
        values.put(fieldName, value);
    }

    /** The row shows the value as the text; it is marked changed. */
    public static void show(AppSettingFooter footer, Object value, CharSequence text) {
        footer.setValue(value);
        footer.setdDesc(text == null ? "" : text.toString());
        footer.setModified(true);
    }

    /** A looked-up record: its id is saved, its code and description are shown. */
    public static void storeLookup(AppSettingFooter footer, Map<String, Object> values, String fieldName, long id, String code, String desc) {
        if (footer != null) {
            store(values, fieldName, id);
            show(footer, id, TextFormatter.formatCodeDesc(code, desc));
        }
    }

    /** An uploaded file or picture: its id or key is saved and shown. */
    public static void storeFile(AppSettingFooter footer, Map<String, Object> values, String fieldName, Object file) {
        store(values, fieldName, file);
        show(footer, file, String.valueOf(file));
    }
}
