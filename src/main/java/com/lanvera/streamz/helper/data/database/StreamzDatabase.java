package com.lanvera.streamz.helper.data.database;

import android.content.Context;

import androidx.room.Database;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

/**
 * The app's database, holding the DOWNLOAD table. init must run before on is used.
 */
@Database(entities = {MusicLibraryModel.class}, version = 1, exportSchema = false)
public abstract class StreamzDatabase extends AppDatabase {

    private static final String DATABASE_NAME = "streamz_database";
    private static StreamzDatabase sInstance;

    /**
     * Builds the database once; later calls keep it.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = createDb(context, DATABASE_NAME, StreamzDatabase.class);
        }
    }

    public static StreamzDatabase on() {
        return sInstance;
    }

    public abstract StreamzCustomDao streamzDatabaseUtilDao();
}
