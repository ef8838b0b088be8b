package com.zaldator.m18mobile;

/** The position and address a map shows, shared between MacMapView and the map inside it. */
public interface MapListener {
    double getLatitude();

    void setLatitude(double latitude);

    double getLongitude();

    void setLongitude(double longitude);

    void setAddress(String address);
}
