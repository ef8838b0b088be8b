package com.zaldator.m18erptrdg.db.wms.offline;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.zaldator.m18mobile.M18InfoDao;
import com.zaldator.m18mobile.UserBusinessEntitiesRepository;

/** The app's offline database: servers, users' business entities and the copy of WMS data. */
public abstract class OfflineDatabase extends RoomDatabase {
    public static final int VERSION = 1;

    public abstract M18InfoDao m18InfoDao();

    public abstract UserBusinessEntitiesRepository userBusinessEntitiesDao();

    public abstract WmsOfflineDao wmsOfflineDao();

    /** Version 1 is the first schema: there is nothing to migrate yet. */
    public static Migration[] getMigrations() {
        return new Migration[0];
    }
}
