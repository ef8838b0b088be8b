package com.zaldator.m18mobile;

/**
 * Posted when a screen returns a value for a form field: the signature's image key or the HTML
 * from the rich editor. position is the row of a list the field belongs to.
 */
public class SignatureUploadEvent {
    private final int position;
    private final String fieldName;
    private final String html;

    public SignatureUploadEvent(int position, String fieldName, String html) {
        this.position = position;
        this.fieldName = fieldName;
        this.html = html;
    }

    public int getPosition() {
        return position;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getHtml() {
        return html;
    }
}
