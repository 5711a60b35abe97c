/*
 * Exercises the download table in two ways. The first test subscribes to DatabaseUtil's download
 * Flowable before any write, then inserts, replaces, updates and deletes rows, checking each
 * returned count and each list the Flowable settles on. The second writes a version 1 database
 * file by hand, opens it through Migrated at version 3 and checks that both schema strings ran, in
 * order.
 */
package com.lanvera.streamz.downloads;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanvera.streamz.StreamzTestBase;
import com.lanvera.streamz.helper.data.database.AppDatabase;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import org.junit.Test;

import java.io.File;
import java.util.List;

import io.reactivex.subscribers.TestSubscriber;

/** The DOWNLOAD table through DatabaseUtil, and AppDatabase.createDb's migrations. */
public class DatabaseTest extends StreamzTestBase {

    /** A version 3 database whose two migration steps are the schema strings given. */
    abstract static class Migrated extends AppDatabase {
        /**
         * The name must match the file the migration test prepares through getDatabasePath, or a
         * different file would be opened.
         */
        static Migrated open(Context context, String... migrationSchemas) {
            return createDb(context, "migrated", Migrated.class, migrationSchemas);
        }
    }

    @Test
    public void downloadRowsAreWrittenReadAndEmitted() throws Exception {
        DatabaseUtil db = DatabaseUtil.on();
        // Subscribing before the first write means every later change can show up as a new
        // emission.
        TestSubscriber<List<MusicLibraryModel>> emitted = db.getAllDonwloads().test();
        MusicLibraryModel first = row("Sunrise", 11);
        long id = db.insertItem(first)[0];
        db.insertItem(row("Night Drive", 12));
        // Giving the model the id returned for its row makes the next insert hit that row: the
        // same id comes back and the count stays at 2, so the insert replaces rather than adds.
        first.id_database = (int) id;
        first.mSongName = "Sunrise (live)";
        assertEquals(id, db.insertItem(first)[0]);
        assertEquals(2, db.getItemCount());
        assertLastEmitted(emitted, "[Sunrise (live), Night Drive]");

        // Rows are matched on the downloadID set by row(): 11 updates one row, while 99 matches
        // none and returns 0.
        assertEquals(1, db.updateToDownloadDirectory("/music/1.mp3", 11));
        assertEquals(0, db.updateToDownloadDirectory("/music/9.mp3", 99));
        MusicLibraryModel stored = db.getSingleRowFromDownloadId(11);
        assertEquals("/music/1.mp3", stored.getMusicPath());
        assertNull(db.getSingleRowFromDownloadId(99));

        assertEquals(1, db.deleteEntity(stored));
        // A second delete of the same row returns 0 rather than failing.
        assertEquals(0, db.deleteEntity(stored));
        assertLastEmitted(emitted, "[Night Drive]");
        db.deleteAll();
        assertEquals(0, db.getItemCount());
        assertLastEmitted(emitted, "[]");
    }

    @Test
    public void createDbRunsEachSchemaStringAsTheNextVersionStep() {
        // Uses the same name as Migrated.open; mkdirs makes sure the parent directory exists
        // before SQLite creates the file.
        File file = app.getDatabasePath("migrated");
        file.getParentFile().mkdirs();
        SQLiteDatabase version1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        version1.execSQL("CREATE TABLE DOWNLOAD (id_database INTEGER PRIMARY KEY)");
        version1.execSQL("INSERT INTO DOWNLOAD VALUES (1)");
        // Version 1 against a target of 3 means two steps run: the first adds mSongName and the
        // second fills it, so reading "step two" proves both ran in order.
        version1.setVersion(1);
        version1.close();

        Migrated migrated = Migrated.open(app, "ALTER TABLE DOWNLOAD ADD COLUMN mSongName TEXT",
                "UPDATE DOWNLOAD SET mSongName = 'step two'");
        SupportSQLiteDatabase opened = migrated.getOpenHelper().getWritableDatabase();
        assertEquals(3, opened.getVersion());
        try (Cursor cursor = opened.query("SELECT mSongName FROM DOWNLOAD")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("step two", cursor.getString(0));
        }
        migrated.close();
    }

    private static MusicLibraryModel row(String songName, long downloadId) {
        // Arguments follow the order UtilTest reads back: name, artist, duration, path, album id;
        // the path is left null.
        MusicLibraryModel model = new MusicLibraryModel(songName, "Ana Reyes", "215", null, "1");
        model.downloadID = downloadId;
        return model;
    }

    /** Waits for the table's Flowable to emit the song names given, in order. */
    private static void assertLastEmitted(TestSubscriber<List<MusicLibraryModel>> emitted, String songNames) throws Exception {
        String last = null;
        // Polls up to 300 times, 10 ms apart (about 3 seconds), because an emission can arrive
        // after the write returns; last stays null if nothing was emitted, which fails the
        // assertion.
        for (int i = 0; i < 300 && !songNames.equals(last); i++) {
            Thread.sleep(10);
            List<List<MusicLibraryModel>> values = emitted.values();
            if (!values.isEmpty()) {
                last = values.get(values.size() - 1).stream().map(MusicLibraryModel::getSongName).toList().toString();
            }
        }
        assertEquals(songNames, last);
    }
}
