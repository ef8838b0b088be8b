package com.zaldator.m18mobile;

/** The rows of a document's lines tab are to be drawn again. */
public class RefreshFooterEvent {
}
