package com.zaldator.m18mobile;

/** A field of the workflow form was changed: it has something to save. */
public class LoadingEvent {
}
