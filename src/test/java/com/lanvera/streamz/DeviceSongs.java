package com.lanvera.streamz;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests: audio rows (title, artist, duration in ms, file path) and
 * no album art. install registers it for the "media" authority with the given songs.
 */
public class DeviceSongs extends ContentProvider {

    private static String[][] sSongs = {};

    /** Each song: title, artist, duration in ms, file path. */
    public static void install(String[]... songs) {
        sSongs = songs;
        Robolectric.setupContentProvider(DeviceSongs.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.toString().startsWith(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString())) {
            return new MatrixCursor(new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART});
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID});
        for (String[] song : sSongs) {
            cursor.addRow(new Object[]{song[0], song[1], song[2], song[3], "1"});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
