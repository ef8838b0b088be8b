/*
 * Reads and writes rows of the user_business_entities table through Room. findByUrlAndUid binds
 * url and uid into a pooled query and maps the first matching row to a UserBusinessEntities, or
 * returns null. insertAll writes all given objects in one transaction through the insertion
 * adapter. Both check that no suspending transaction is open before touching the database.
 */
package com.zaldator.m18mobile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldator.m18core.bean.UserBusinessEntities;

public final class UserBusinessEntitiesDao implements UserBusinessEntitiesRepository {
    public final RoomDatabase database;
    /**
     * Binds url, uid and business_entities to placeholders 1 to 3 of its INSERT, binding null for
     * a null url or business_entities.
     */
    public final EntityInsertionAdapter<UserBusinessEntities> insertionAdapter;

    public UserBusinessEntitiesDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<UserBusinessEntities>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, UserBusinessEntities entities) {
                if (entities.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entities.getUrl());
                }
                statement.bindLong(2, entities.getUid());
                if (entities.getBusinessEntities() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entities.getBusinessEntities());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint replace the existing
                // one instead of failing the insert.
                return "INSERT OR REPLACE INTO `user_business_entities` (`url`,`uid`,`business_entities`) VALUES (?,?,?)";
            }
        };
        // the delete statement is created but not kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_business_entities WHERE url = ? AND uid = ?";
            }
        };
    }

    @Override
    public UserBusinessEntities findByUrlAndUid(String url, long uid) {
        // The 2 is the number of placeholders bound below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_business_entities WHERE url = ? AND uid = ?",
                2);
        if (url == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url);
        }
        query.bindLong(2, uid);
        database.assertNotSuspendingTransaction();
        UserBusinessEntities entities = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int businessEntitiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_entities");
            // Only the first row is mapped; with no row, null is returned.
            if (cursor.moveToFirst()) {
                entities = new UserBusinessEntities();
                entities.setUrl(cursor.getString(urlIndex));
                entities.setUid(cursor.getLong(uidIndex));
                entities.setBusinessEntities(cursor.getString(businessEntitiesIndex));
            }
        } finally {
            // The cursor is closed and the query released even when mapping throws, so the query
            // goes back to Room's pool.
            cursor.close();
            query.release();
        }
        return entities;
    }

    @Override
    public void insertAll(UserBusinessEntities... userBusinessEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(userBusinessEntities);
            // Marked successful only after every insert; if insert throws, endTransaction rolls
            // the batch back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
