/*
 * Singleton front for the download table. The single instance holds the StreamzCustomDao taken
 * from StreamzDatabase, and each instance method passes its call straight to that DAO. init calls
 * StreamzDatabase.init with the context before creating the instance. on() can also create the
 * instance lazily, but it does so without calling StreamzDatabase.init.
 */
package com.lanvera.streamz.helper.data.database;

import android.content.Context;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import io.reactivex.Flowable;

import java.util.List;

public class DatabaseUtil {

    private static DatabaseUtil sInstance;
    private StreamzCustomDao mStreamzCustomDao;

    /**
     * The DAO is fetched once here and kept for the singleton's lifetime unless
     * setStreamzCustomDao replaces it.
     */
    private DatabaseUtil () {
        setStreamzCustomDao(StreamzDatabase.on().streamzDatabaseUtilDao());
    }

    public static void init(Context context) {
        StreamzDatabase.init(context);

        // Repeated init calls re-run StreamzDatabase.init but keep the first DatabaseUtil and the
        // DAO it captured.
        if(sInstance == null) {
            sInstance = new DatabaseUtil();
        }
    }

    public StreamzCustomDao getStreamzCustomDao() {
        return mStreamzCustomDao;
    }

    public void setStreamzCustomDao(StreamzCustomDao streamzCustomDao) {
        this.mStreamzCustomDao = streamzCustomDao;
    }

    public static DatabaseUtil on() {
        if (sInstance == null) {
            sInstance = new DatabaseUtil();
        }
        return sInstance;
    }

    /**
     * Returns one row id for the model inserted.
     */
    public long[] insertItem(MusicLibraryModel musicLibraryModel) {
        return getStreamzCustomDao().insert(musicLibraryModel);
    }

    /**
     * The Flowable emits the full table again each time DOWNLOAD changes.
     */
    public Flowable<List<MusicLibraryModel>> getAllDonwloads() {
        return getStreamzCustomDao().getAllDownload();
    }

    /**
     * Returns null when no row has that download id.
     */
    public MusicLibraryModel getSingleRowFromDownloadId(long id) {
        return getStreamzCustomDao().getSingleRowFromDownloadId(id);
    }

    /**
     * The DAO's int count of changed rows is widened to long here.
     */
    public long updateToDownloadDirectory(String audioPath, long downloadId) {
        return getStreamzCustomDao().updateToDownloadDirectory(audioPath, downloadId);
    }

    public int deleteEntity(MusicLibraryModel musicLibraryModel) {
        return getStreamzCustomDao().delete(musicLibraryModel);
    }

    public int getItemCount() {
        return getStreamzCustomDao().getRowCount();
    }

    /**
     * Deletes every row; no count is reported.
     */
    public void deleteAll() {
        getStreamzCustomDao().nukeTable();
    }

}
