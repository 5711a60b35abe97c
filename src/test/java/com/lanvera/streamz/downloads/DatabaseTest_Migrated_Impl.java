/*
 * Supplies the open helper for DatabaseTest.Migrated: it opens at version 3, creates the
 * two-column DOWNLOAD table only when a file is new, and accepts whatever schema it finds, so the
 * test reads exactly what the migrations left behind. The invalidation tracker observes DOWNLOAD
 * alone.
 */
package com.lanvera.streamz.downloads;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** DatabaseTest.Migrated in the shape Room generates, at version 3, with the DOWNLOAD table only. */
public final class DatabaseTest_Migrated_Impl extends DatabaseTest.Migrated {

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 is the target; a file at a lower version is upgraded through the migrations
        // carried by the configuration.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS DOWNLOAD (id_database INTEGER PRIMARY KEY, mSongName TEXT)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS DOWNLOAD");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored first, because the tracker is then set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "migrated3", "migrated3");
        // Uses the configuration's name, so the file that createDb named is the one opened.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "DOWNLOAD");
    }

    @Override
    public void clearAllTables() {
    }
}
