/*
 * Declares the queries on the DOWNLOAD table beyond the insert, update and delete inherited from
 * BaseDao. StreamzCustomDao_Impl supplies the bodies.
 */
package com.lanvera.streamz.helper.data.database;

import androidx.room.Dao;
import androidx.room.Query;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * This dao is responsible to perform execute custom query.
 */

@Dao
public interface StreamzCustomDao extends BaseDao<MusicLibraryModel> {
    @Query("SELECT * FROM DOWNLOAD")
    Flowable<List<MusicLibraryModel>> getAllDownload();
    @Query("SELECT * from DOWNLOAD WHERE downloadID=:downloadId")
    MusicLibraryModel getSingleRowFromDownloadId(long downloadId);
    /**
     * Sets the path on every row whose downloadID matches and returns how many rows changed, 0 if
     * none.
     */
    @Query("UPDATE DOWNLOAD SET mMusicPath =:mMusicPath  WHERE downloadID =:downloadId ")
    int updateToDownloadDirectory(String mMusicPath, long downloadId);
    @Query("DELETE FROM DOWNLOAD")
    void nukeTable();
    /**
     * COUNT(id_database) counts only rows whose id_database is not NULL.
     */
    @Query("SELECT COUNT(id_database) FROM DOWNLOAD")
    int getRowCount();
}
