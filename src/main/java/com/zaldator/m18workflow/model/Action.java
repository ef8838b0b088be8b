package com.zaldator.m18workflow.model;

/** What the user can do with a workflow task from its action sheet. */
public enum Action {
    ADD_APPROVER,
    ASSIGN_APPROVER,
    COMMENT,
    PASS,
    EXTEND_ACTION,
    REJECT,
    REVERSE_TO_CREATOR,
    REVERSE,
    ADD_ATTACHMENT
}
