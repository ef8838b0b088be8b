package com.zaldator.m18erptrdg.db.wms.offline;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the device's copy of WMS data: barcode formats (wms_barcode_format) and lookup
 * records by type, business entity and code (wms_lookup), each kept as the server's JSON.
 */
public final class WmsOfflineDao {
    private final RoomDatabase database;

    public WmsOfflineDao(RoomDatabase database) {
        this.database = database;
    }

    /** The formats of the business entity of that format, that format first; none if unknown. */
    public List<String> findFormats(long formatId) {
        return strings("SELECT f.data FROM wms_barcode_format f JOIN wms_barcode_format k ON f.be_id = k.be_id"
                + " WHERE k.id = ? ORDER BY f.id <> ?, f.id", String.valueOf(formatId), String.valueOf(formatId));
    }

    /** The records of the type with one of the codes, in the business entity or in all (0). */
    public List<String> findByCodes(String type, long beId, List<String> codes) {
        List<String> found = new ArrayList<>();
        for (String code : codes) {
            found.addAll(strings("SELECT data FROM wms_lookup WHERE type = ? AND be_id IN (0, ?) AND code = ?",
                    type, String.valueOf(beId), code));
        }
        return found;
    }

    private List<String> strings(String sql, String... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            query.bindString(i + 1, args[i]);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<String> values = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return values;
    }
}
