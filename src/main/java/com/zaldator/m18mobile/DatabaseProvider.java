/*
 * Builds the Room database of one subclass the first time getDatabase is called, then returns that
 * same instance on every later call to this provider object. The subclass supplies the database
 * class, the file name and the migrations. getDatabase is synchronized so two threads calling it
 * at the same time build only one database.
 */
package com.zaldator.m18mobile;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/** Opens one Room database of the app, once, with its migrations. */
public abstract class DatabaseProvider<T extends RoomDatabase> {
    private T database;

    public abstract Class<T> getDatabaseClass();

    public abstract Migration[] getMigrations();

    public abstract String getDatabaseName();

    public synchronized T getDatabase(Context context) {
        if (database == null) {
            // Uses the application context so the database does not keep a reference to the
            // activity passed in.
            database = Room.databaseBuilder(context.getApplicationContext(), getDatabaseClass(), getDatabaseName())
                    .addMigrations(getMigrations())
                    .build();
        }
        return database;
    }
}
