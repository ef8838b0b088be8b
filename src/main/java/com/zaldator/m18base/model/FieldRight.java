package com.zaldator.m18base.model;

/** What the user may do with a form field: edit it, only read it, see it masked, or not see it. */
public enum FieldRight {
    NORMAL,
    READ_ONLY,
    CENSORED,
    HIDDEN
}
