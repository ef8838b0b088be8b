package com.zaldator.m18mobile;

/** A WMS group was uploaded from its own screen; the group list shows its new state. */
public class WmsGroupUploadedEvent {
}
