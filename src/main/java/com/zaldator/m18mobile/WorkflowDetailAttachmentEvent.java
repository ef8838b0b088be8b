package com.zaldator.m18mobile;

/** An attachment was added to the shown workflow's record: its detail page reloads. */
public class WorkflowDetailAttachmentEvent {
}
