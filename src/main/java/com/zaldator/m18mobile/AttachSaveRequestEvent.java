package com.zaldator.m18mobile;

/** The user asked to save the attachments of the page shown. */
public class AttachSaveRequestEvent {
}
