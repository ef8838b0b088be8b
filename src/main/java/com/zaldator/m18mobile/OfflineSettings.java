/*
 * Keeps offline-mode settings in a preferences store, each under a fixed key: whether offline data
 * exists, whether the app is in online mode, and the WMS data download time.
 */
package com.zaldator.m18mobile;

import android.content.Context;

public class OfflineSettings extends BasePreferences {

  public static OfflineSettings instance;

  public OfflineSettings(Context context) {
    // Fixed store name passed to the base class.
    super(context, "m18erptrdg");
  }

  /**
   * Synchronized lazy singleton; the Context from the first call is kept and later ones are
   * ignored.
   */
  public static synchronized OfflineSettings getInstance(Context context) {
    if (instance == null) {
      instance = new OfflineSettings(context);
    }
    return instance;
  }

  @Override
  public PreferenceItem[] getPreferenceItems() {
    return new PreferenceItem[0];
  }

  @Override
  public int getDatabaseVersion() {
    return 1;
  }

  public boolean isOfflineDataExist() {
    // A missing key reads as no offline data, and a missing online-mode key reads as online.
    return getBoolean("existOfflineData", false);
  }

  public boolean isOnlineMode() {
    return getBoolean("onlineMode", true);
  }

  public void clearOfflineDataFlag() {
    remove("existOfflineData");
  }

  public void clearWmsDataDownloadTime() {
    remove("wmsDataDownloadTime");
  }

  public void setOfflineDataExist(boolean exist) {
    putBoolean("existOfflineData", exist);
  }

  public void setOnlineMode(boolean online) {
    putBoolean("onlineMode", online);
  }

  public void setWmsDataDownloadTime(String time) {
    putString("wmsDataDownloadTime", time);
  }
}
