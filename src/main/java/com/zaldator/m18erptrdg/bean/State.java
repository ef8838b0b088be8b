package com.zaldator.m18erptrdg.bean;

/** What the WMS group list is doing: browsing, choosing groups to upload or to delete. */
public enum State {
    NORMAL, UPLOAD, DELETE
}
