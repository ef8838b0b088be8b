package com.zaldator.m18mobile;

/** All the queries of a download of WMS data have finished (see WmsQueryHelper). */
public class QueryFinishedEvent {
}
