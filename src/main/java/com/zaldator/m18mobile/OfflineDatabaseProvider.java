/*
 * Supplies DatabaseProvider with the offline Room database's class, migrations and file name, all
 * through one shared instance that is created lazily.
 */
package com.zaldator.m18mobile;

import androidx.room.migration.Migration;

import com.zaldator.m18erptrdg.db.wms.offline.OfflineDatabase;

public class OfflineDatabaseProvider extends DatabaseProvider<OfflineDatabase> {

  public static OfflineDatabaseProvider instance;

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized OfflineDatabaseProvider getInstance() {
    if (instance == null) {
      instance = new OfflineDatabaseProvider();
    }
    return instance;
  }

  @Override
  public Class<OfflineDatabase> getDatabaseClass() {
    return OfflineDatabase.class;
  }

  @Override
  public Migration[] getMigrations() {
    return OfflineDatabase.getMigrations();
  }

  @Override
  public String getDatabaseName() {
    // Changing this name points the provider at a different database file.
    return "m18_erptrdg_offline_data";
  }
}
