/*
 * Reads and writes M18Info rows, each with a url and versions, in the m18_info table through a
 * RoomDatabase. get returns the first row with a matching url, or null. insert writes all given
 * rows in one transaction and replaces any that conflict.
 */
package com.zaldator.m18mobile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaldator.m18core.bean.M18Info;

/** Room access to m18_info, written out as Room generates it for M18InfoDao. */
public final class M18InfoDao_Impl implements M18InfoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<M18Info> insertionAdapter;

    public M18InfoDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<M18Info>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique or primary key replace the
                // stored one instead of failing.
                return "INSERT OR REPLACE INTO `m18_info` (`url`,`versions`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, M18Info info) {
                bindString(statement, 1, info.getUrl());
                bindString(statement, 2, info.getVersions());
            }
        };
    }

    static void bindString(SupportSQLiteProgram statement, int index, String value) {
        // A null value is bound as SQL NULL explicitly; both the insert and the query use this.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public M18Info get(String url) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM m18_info WHERE url = ?", 1);
        // A null url binds NULL, and url = NULL matches no row in SQL, so get then returns null.
        bindString(query, 1, url);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            M18Info info = new M18Info();
            info.setUrl(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url")));
            info.setVersions(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "versions")));
            return info;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(M18Info... m18Info) {
        database.assertNotSuspendingTransaction();
        // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of the call.
        database.beginTransaction();
        try {
            insertionAdapter.insert(m18Info);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
