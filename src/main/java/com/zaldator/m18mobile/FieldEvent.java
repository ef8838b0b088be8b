package com.zaldator.m18mobile;

/** The text of a form field was changed by the user. */
public class FieldEvent extends BaseEvent {
    private final String fieldName;

    public FieldEvent(long requestId, String fieldName) {
        super(requestId);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
