/*
 * Room data access for the m18_info table: get looks up one M18Info by url, and insert writes
 * rows, replacing any rows that conflict.
 */
package com.zaldator.m18mobile;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaldator.m18core.bean.M18Info;

@Dao
public interface M18InfoDao {

    /**
     * Returns null when no row has that url.
     */
    @Query("SELECT * FROM m18_info WHERE url = :url")
    M18Info get(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(M18Info... m18Info);

}
