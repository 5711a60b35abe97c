package com.lanvera.streamz.helper.data.database;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * This dao is responsible to perform execute custom query.
 */

public interface StreamzCustomDao extends BaseDao<MusicLibraryModel> {
    /**
     * Emits the whole DOWNLOAD table, and emits again after every change to that table.
     */
    Flowable<List<MusicLibraryModel>> getAllDownload();
    /**
     * Returns null when no row has this downloadId.
     */
    MusicLibraryModel getSingleRowFromDownloadId(long downloadId);
    long updateToDownloadDirectory(String mMusicPath, long downloadId);
    void nukeTable();
    int getRowCount();
}
