/*
 * Builds Room databases for subclasses. createDb turns each given SQL string into a one-step
 * migration, adds them all to the builder and builds with main-thread queries allowed.
 * getMigrations numbers the steps from version 1 upward in argument order, so the nth string moves
 * the schema from version n to n+1.
 */
package com.lanvera.streamz.helper.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * This is base database for application
 */

public abstract class AppDatabase extends RoomDatabase {
        /**
         * Migration strings must be passed in version order starting at version 1; passing none
         * registers no migrations.
         */
        protected static <T extends RoomDatabase> T createDb(Context context, String DBName, Class<T> dbService, String... migrationSchemas) {
        RoomDatabase.Builder<T> builder = Room.databaseBuilder(context, dbService, DBName);
        for (Migration migration : getMigrations(migrationSchemas)) {
            builder.addMigrations(migration);
        }
        // allowMainThreadQueries stops Room from rejecting queries made on the main thread, which
        // the synchronous DAO calls in this package depend on.
        return builder
                .allowMainThreadQueries()
                .build();
    }

    /**
     * This method will get user implemented migration which helps to migrate custom script among different version
     */
    private static List<Migration> getMigrations(String... migrationSchemas) {
        List<Migration> migrations = new ArrayList<>();

        int migrationNo = 1;
        int nextMigrationNo = 2;

        for (String migrationSchema : migrationSchemas) {
            // Each migration runs exactly one execSQL. For example, strings A and B give 1→2
            // running A and 2→3 running B.
            Migration migration = new Migration(migrationNo, nextMigrationNo) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL(migrationSchema);
                }
            };

            // initialize for next data
            migrationNo = nextMigrationNo;
            nextMigrationNo++;

            migrations.add(migration);
        }

        return migrations;
    }
}
