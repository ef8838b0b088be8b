package com.zaldator.m18mobile;

/** A workflow task was passed, rejected, commented or had its approvers changed: task lists reload. */
public class WorkflowUpdatedEvent {
}
