package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Returns a last known position, trying GPS first and then the network provider. This object
 * registers itself as the listener: the first fix that arrives later goes to onFix and ends the
 * updates.
 */
public class LocationFinder implements LocationListener {

  public final Context context;

  public LocationManager locationManager;

  public LocationListener onFix;

  public LocationFinder(Context context, LocationListener onFix) {
    // The application context is held, so this object does not keep an activity alive.
    this.context = context.getApplicationContext();
    this.onFix = onFix;
  }

  @SuppressLint("MissingPermission")
  public Location getCurrentLocation() {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location location = null;
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      locationManager.requestLocationUpdates(
          LocationManager.GPS_PROVIDER, 1000, 0, this);
      location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
    // The network provider is used when GPS is off or has no last fix. The result is null when
    // neither provider has one.
    if (location == null) {
      locationManager.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER, 1000, 0, this);
      location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
    return location;
  }

  @Override
  public void onLocationChanged(Location location) {
    // A fix the other provider had already queued arrives after the removal and is dropped.
    locationManager.removeUpdates(this);
    if (onFix != null) {
      onFix.onLocationChanged(location);
      onFix = null;
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }
}
