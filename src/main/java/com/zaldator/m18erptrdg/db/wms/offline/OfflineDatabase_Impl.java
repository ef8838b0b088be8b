/*
 * Implements the offline Room database by hand for four tables, all created at version 1. TABLES
 * drives dropping, clearing and invalidation tracking, and CREATE drives table creation, so a new
 * table must be added to both. Opening goes through a RoomOpenHelper delegate. That delegate
 * creates the tables, records the open database for Room, and reports every schema as valid. Each
 * DAO is built lazily on first request and then shared.
 */
package com.zaldator.m18erptrdg.db.wms.offline;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zaldator.m18mobile.M18InfoDao;
import com.zaldator.m18mobile.M18InfoDao_Impl;
import com.zaldator.m18mobile.UserBusinessEntitiesDao;
import com.zaldator.m18mobile.UserBusinessEntitiesRepository;

/** OfflineDatabase as Room generates it (Room.databaseBuilder looks this class up by name). */
public final class OfflineDatabase_Impl extends OfflineDatabase {
    /**
     * Same tables, in the same order, as CREATE. The two arrays are kept in step only by hand.
     */
    private static final String[] TABLES = {"m18_info", "user_business_entities", "wms_barcode_format", "wms_lookup"};
    /**
     * Composite keys let one url hold business entities for many users. They also let one lookup
     * code exist under different types and entities. Every table stores its payload in a single
     * TEXT column.
     */
    private static final String[] CREATE = {
        "CREATE TABLE IF NOT EXISTS `m18_info` (`url` TEXT NOT NULL, `versions` TEXT, PRIMARY KEY(`url`))",
        "CREATE TABLE IF NOT EXISTS `user_business_entities` (`url` TEXT NOT NULL, `uid` INTEGER NOT NULL,"
            + " `business_entities` TEXT, PRIMARY KEY(`url`, `uid`))",
        "CREATE TABLE IF NOT EXISTS `wms_barcode_format` (`id` INTEGER NOT NULL, `be_id` INTEGER NOT NULL,"
            + " `data` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `wms_lookup` (`type` TEXT NOT NULL, `be_id` INTEGER NOT NULL,"
            + " `code` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`type`, `be_id`, `code`))"
    };
    private M18InfoDao m18InfoDao;
    private UserBusinessEntitiesRepository userBusinessEntitiesDao;
    private WmsOfflineDao wmsOfflineDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed here is compared with the file's version to decide create or upgrade.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Runs each statement in array order. IF NOT EXISTS makes a repeated run harmless.
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // Room uses this when it rebuilds the schema, and the table name is taken from
                    // the fixed TABLES array.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Room's base class reads mDatabase, so it must be set before invalidation
                // tracking starts.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always reports valid, so an existing file is opened without comparing its tables
                // to CREATE.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "m18erptrdg-offline-1", "m18erptrdg-offline-1");
        // Builds the platform helper with the configured file name and routes its callbacks
        // through openHelper.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can only be notified about the tables listed in TABLES.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            // Deletes rows table by table, outside any transaction. The tables themselves remain.
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public synchronized M18InfoDao m18InfoDao() {
        // Synchronized, so concurrent callers share one DAO instance rather than each building
        // their own.
        if (m18InfoDao == null) {
            m18InfoDao = new M18InfoDao_Impl(this);
        }
        return m18InfoDao;
    }

    @Override
    public synchronized UserBusinessEntitiesRepository userBusinessEntitiesDao() {
        // Same lazy, shared pattern; the returned type is the repository interface.
        if (userBusinessEntitiesDao == null) {
            userBusinessEntitiesDao = new UserBusinessEntitiesDao(this);
        }
        return userBusinessEntitiesDao;
    }

    @Override
    public synchronized WmsOfflineDao wmsOfflineDao() {
        // Built once with this database and returned on every later call.
        if (wmsOfflineDao == null) {
            wmsOfflineDao = new WmsOfflineDao(this);
        }
        return wmsOfflineDao;
    }
}
