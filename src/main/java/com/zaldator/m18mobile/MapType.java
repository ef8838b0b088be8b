package com.zaldator.m18mobile;

/** The map a MacMapView shows: Google's, or the web map when Google services are missing. */
public enum MapType {
    GOOGLE,
    BAIDU
}
