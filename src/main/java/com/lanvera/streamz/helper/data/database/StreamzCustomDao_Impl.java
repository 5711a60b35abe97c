/*
 * Implements StreamzCustomDao on a RoomDatabase. The constructor builds one insert adapter, one
 * delete adapter and one update adapter for MusicLibraryModel, plus two reusable shared
 * statements. Each write method runs inside beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception leaves the transaction uncommitted. Reads bind a
 * RoomSQLiteQuery, walk the cursor and rebuild MusicLibraryModel objects through the constructor
 * and then field and setter assignments. Shared statements and queries are released in finally
 * blocks so that a failure does not hold them.
 */
package com.lanvera.streamz.helper.data.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvera.streamz.helper.data.model.MusicLibraryModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All statements compile against the single __db passed in, and every adapter and statement shares
 * it.
 */
public final class StreamzCustomDao_Impl implements StreamzCustomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMusicLibraryModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMusicLibraryModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMusicLibraryModel;

  /**
   * Shared statements are compiled once, then acquired and released around each use instead of
   * being rebuilt per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateToDownloadDirectory;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public StreamzCustomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusicLibraryModel = new EntityInsertionAdapter<MusicLibraryModel>(__db) {
      @Override
      public String createQuery() {
        // id_database is bound through nullif(?, 0), so a model whose id is 0 is inserted with a
        // NULL key. Under OR REPLACE, a row that conflicts with the new values is replaced instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `DOWNLOAD`(`id_database`,`downloadID`,`mAlbumId`,`mThumb`,`imageLink`,`audioType`,`mMusicPath`,`mSongName`,`mArtist`,`mDuration`,`favourited`,`lyrics`,`description`,`mimeType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicLibraryModel value) {
        // Bind positions 1 to 14 must follow the column order in the query above. Android's
        // bindString does not accept null, so each nullable string goes through bindNull instead.
        stmt.bindLong(1, value.id_database);
        stmt.bindLong(2, value.downloadID);
        if (value.mAlbumId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mAlbumId);
        }
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        if (value.imageLink == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageLink);
        }
        if (value.getAudioType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudioType());
        }
        if (value.getMusicPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusicPath());
        }
        if (value.mSongName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mSongName);
        }
        if (value.getArtist() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtist());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDuration());
        }
        // favourited is an int on the model and is bound as a long.
        stmt.bindLong(11, value.favourited);
        if (value.lyrics == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lyrics);
        }
        if (value.description == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.description);
        }
        if (value.mimeType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mimeType);
        }
      }
    };
    this.__deletionAdapterOfMusicLibraryModel = new EntityDeletionOrUpdateAdapter<MusicLibraryModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by id_database only; the other fields of the model play no part in the
        // match.
        return "DELETE FROM `DOWNLOAD` WHERE `id_database` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicLibraryModel value) {
        stmt.bindLong(1, value.id_database);
      }
    };
    this.__updateAdapterOfMusicLibraryModel = new EntityDeletionOrUpdateAdapter<MusicLibraryModel>(__db) {
      @Override
      public String createQuery() {
        // All 14 columns are rewritten, and position 15 supplies the WHERE key. Under OR REPLACE,
        // a unique conflict caused by the new values removes the conflicting row.
        return "UPDATE OR REPLACE `DOWNLOAD` SET `id_database` = ?,`downloadID` = ?,`mAlbumId` = ?,`mThumb` = ?,`imageLink` = ?,`audioType` = ?,`mMusicPath` = ?,`mSongName` = ?,`mArtist` = ?,`mDuration` = ?,`favourited` = ?,`lyrics` = ?,`description` = ?,`mimeType` = ? WHERE `id_database` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicLibraryModel value) {
        stmt.bindLong(1, value.id_database);
        stmt.bindLong(2, value.downloadID);
        if (value.mAlbumId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mAlbumId);
        }
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        if (value.imageLink == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageLink);
        }
        if (value.getAudioType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudioType());
        }
        if (value.getMusicPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusicPath());
        }
        if (value.mSongName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.mSongName);
        }
        if (value.getArtist() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtist());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDuration());
        }
        stmt.bindLong(11, value.favourited);
        if (value.lyrics == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lyrics);
        }
        if (value.description == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.description);
        }
        if (value.mimeType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mimeType);
        }
        // Position 15 gets the same id as position 1, so this adapter never changes a row's key.
        stmt.bindLong(15, value.id_database);
      }
    };
    this.__preparedStmtOfUpdateToDownloadDirectory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same query as the interface, with the named parameters turned into positional ones:
        // 1 is the path and 2 is the download id.
        final String _query = "UPDATE DOWNLOAD SET mMusicPath =?  WHERE downloadID =? ";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No parameters, so each use only needs executing; nothing is bound.
        final String _query = "DELETE FROM DOWNLOAD";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final MusicLibraryModel... entity) {
    // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
    // finally then commits, or abandons the work if that mark was never set.
    __db.beginTransaction();
    try {
      // Returns one row id per entity in argument order; two models give a two-element array.
      long[] _result = __insertionAdapterOfMusicLibraryModel.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(final List<MusicLibraryModel> entity) {
    __db.beginTransaction();
    try {
      // Same as the varargs insert, but the ids follow the list order.
      long[] _result = __insertionAdapterOfMusicLibraryModel.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MusicLibraryModel... entity) {
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped because this overload returns void.
      __deletionAdapterOfMusicLibraryModel.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final MusicLibraryModel entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows whose id_database matched, 0 when none did.
      _total +=__deletionAdapterOfMusicLibraryModel.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MusicLibraryModel... entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The total is the sum of rows updated across all given entities.
      _total +=__updateAdapterOfMusicLibraryModel.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateToDownloadDirectory(final String mMusicPath, final long downloadId) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToDownloadDirectory.acquire();
    __db.beginTransaction();
    try {
      // A null path is bound as SQL NULL, which clears mMusicPath on the matching rows.
      if (mMusicPath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, mMusicPath);
      }
      _stmt.bindLong(2, downloadId);
      // Returns the number of rows matched by downloadID; two rows sharing one id give 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToDownloadDirectory.release(_stmt);
    }
  }

  @Override
  public void nukeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public Flowable<List<MusicLibraryModel>> getAllDownload() {
    final String _sql = "SELECT * FROM DOWNLOAD";
    // The query is acquired once, outside the Callable, and reused on every emission. It is
    // released only in finalize, when the Callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs call and emits a fresh list whenever the DOWNLOAD table is invalidated by a
    // write.
    return RxRoom.createFlowable(__db, new String[]{"DOWNLOAD"}, new Callable<List<MusicLibraryModel>>() {
      @Override
      public List<MusicLibraryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow throws when a column is missing, so a table lacking any of these
          // columns fails the query instead of yielding models with holes.
          final int _cursorIndexOfIdDatabase = CursorUtil.getColumnIndexOrThrow(_cursor, "id_database");
          final int _cursorIndexOfDownloadID = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadID");
          final int _cursorIndexOfMAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "mAlbumId");
          final int _cursorIndexOfMThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "mThumb");
          final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLink");
          final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
          final int _cursorIndexOfMMusicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mMusicPath");
          final int _cursorIndexOfMSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "mSongName");
          final int _cursorIndexOfMArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "mArtist");
          final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "mDuration");
          final int _cursorIndexOfFavourited = CursorUtil.getColumnIndexOrThrow(_cursor, "favourited");
          final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          // The list is sized to the cursor's row count up front.
          final List<MusicLibraryModel> _result = new ArrayList<MusicLibraryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicLibraryModel _item;
            final String _tmpMAlbumId;
            _tmpMAlbumId = _cursor.getString(_cursorIndexOfMAlbumId);
            final String _tmpMMusicPath;
            _tmpMMusicPath = _cursor.getString(_cursorIndexOfMMusicPath);
            final String _tmpMSongName;
            _tmpMSongName = _cursor.getString(_cursorIndexOfMSongName);
            final String _tmpMArtist;
            _tmpMArtist = _cursor.getString(_cursorIndexOfMArtist);
            final String _tmpMDuration;
            _tmpMDuration = _cursor.getString(_cursorIndexOfMDuration);
            // Five columns go through the constructor in the order song, artist, duration, path,
            // album id, which differs from the column order. The rest are assigned afterwards.
            _item = new MusicLibraryModel(_tmpMSongName,_tmpMArtist,_tmpMDuration,_tmpMMusicPath,_tmpMAlbumId);
            _item.id_database = _cursor.getInt(_cursorIndexOfIdDatabase);
            final long _tmpDownloadID;
            _tmpDownloadID = _cursor.getLong(_cursorIndexOfDownloadID);
            _item.downloadID = _tmpDownloadID;
            final String _tmpMThumb;
            _tmpMThumb = _cursor.getString(_cursorIndexOfMThumb);
            // Thumb and audio type go through setters; the other leftover columns are plain field
            // writes.
            _item.setThumb(_tmpMThumb);
            final String _tmpImageLink;
            _tmpImageLink = _cursor.getString(_cursorIndexOfImageLink);
            _item.imageLink = _tmpImageLink;
            final String _tmpAudioType;
            _tmpAudioType = _cursor.getString(_cursorIndexOfAudioType);
            _item.setAudioType(_tmpAudioType);
            final int _tmpFavourited;
            _tmpFavourited = _cursor.getInt(_cursorIndexOfFavourited);
            _item.favourited = _tmpFavourited;
            final String _tmpLyrics;
            _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
            _item.lyrics = _tmpLyrics;
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.description = _tmpDescription;
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            _item.mimeType = _tmpMimeType;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each emission closes its own cursor, while _statement survives for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MusicLibraryModel getSingleRowFromDownloadId(final long downloadId) {
    final String _sql = "SELECT * from DOWNLOAD WHERE downloadID=?";
    // One argument slot for the download id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfIdDatabase = CursorUtil.getColumnIndexOrThrow(_cursor, "id_database");
      final int _cursorIndexOfDownloadID = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadID");
      final int _cursorIndexOfMAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "mAlbumId");
      final int _cursorIndexOfMThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "mThumb");
      final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLink");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfMMusicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mMusicPath");
      final int _cursorIndexOfMSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "mSongName");
      final int _cursorIndexOfMArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "mArtist");
      final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "mDuration");
      final int _cursorIndexOfFavourited = CursorUtil.getColumnIndexOrThrow(_cursor, "favourited");
      final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final MusicLibraryModel _result;
      // Only the first matching row is read. Further rows with the same downloadID are ignored,
      // and no match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpMAlbumId;
        _tmpMAlbumId = _cursor.getString(_cursorIndexOfMAlbumId);
        final String _tmpMMusicPath;
        _tmpMMusicPath = _cursor.getString(_cursorIndexOfMMusicPath);
        final String _tmpMSongName;
        _tmpMSongName = _cursor.getString(_cursorIndexOfMSongName);
        final String _tmpMArtist;
        _tmpMArtist = _cursor.getString(_cursorIndexOfMArtist);
        final String _tmpMDuration;
        _tmpMDuration = _cursor.getString(_cursorIndexOfMDuration);
        _result = new MusicLibraryModel(_tmpMSongName,_tmpMArtist,_tmpMDuration,_tmpMMusicPath,_tmpMAlbumId);
        _result.id_database = _cursor.getInt(_cursorIndexOfIdDatabase);
        final long _tmpDownloadID;
        _tmpDownloadID = _cursor.getLong(_cursorIndexOfDownloadID);
        _result.downloadID = _tmpDownloadID;
        final String _tmpMThumb;
        _tmpMThumb = _cursor.getString(_cursorIndexOfMThumb);
        _result.setThumb(_tmpMThumb);
        final String _tmpImageLink;
        _tmpImageLink = _cursor.getString(_cursorIndexOfImageLink);
        _result.imageLink = _tmpImageLink;
        final String _tmpAudioType;
        _tmpAudioType = _cursor.getString(_cursorIndexOfAudioType);
        _result.setAudioType(_tmpAudioType);
        final int _tmpFavourited;
        _tmpFavourited = _cursor.getInt(_cursorIndexOfFavourited);
        _result.favourited = _tmpFavourited;
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        _result.lyrics = _tmpLyrics;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.description = _tmpDescription;
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        _result.mimeType = _tmpMimeType;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released only after the cursor closes, whether mapping succeeded or threw.
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    final String _sql = "SELECT COUNT(id_database) FROM DOWNLOAD";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs directly, outside any transaction, like the other one-shot reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT yields a single row. The 0 branch applies only if the cursor comes back empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
