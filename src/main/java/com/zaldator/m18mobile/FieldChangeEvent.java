package com.zaldator.m18mobile;

/** A field of a document changed; its type tells what depends on it. */
public class FieldChangeEvent {
    public enum FieldType {
        CURRENCY, AMOUNT, OTHER
    }

    private final FieldType fieldType;

    public FieldChangeEvent(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public FieldType getFieldType() {
        return fieldType;
    }
}
