/*
 * Supplies the concrete Room database behind StreamzDatabase. createOpenHelper builds a helper
 * whose callback creates, drops, opens and validates the DOWNLOAD table. createInvalidationTracker
 * watches that table for changes, and clearAllTables empties it. Room calls createOpenHelper and
 * createInvalidationTracker during setup. Each open then runs onOpen, which records the database
 * and starts invalidation tracking before any builder callbacks run. The dao accessor creates one
 * StreamzCustomDao_Impl lazily and reuses it.
 */
package com.lanvera.streamz.helper.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * StreamzDatabase as Room's annotation processor generates it, checked in like
 * StreamzCustomDao_Impl. Room.databaseBuilder finds it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StreamzDatabase_Impl extends StreamzDatabase {
  // Written to room_master_table when the tables are created, and passed to RoomOpenHelper as both
  // the current and legacy hash. On open, RoomOpenHelper compares it with the stored value.
  private static final String IDENTITY_HASH = "5c0f8a3e2d7b41c69e8d0a1f4b3c2e71";

  // This is volatile so that the unlocked first check in streamzDatabaseUtilDao sees a dao that
  // another thread has fully built.
  private volatile StreamzCustomDao _streamzCustomDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, matching the version in StreamzDatabase's @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id_database is the auto-increment key, and downloadID and favourited are NOT NULL
        // integers. Every other column is nullable TEXT. This shape must match onValidateSchema
        // below, or a freshly created database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DOWNLOAD` (`id_database` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadID` INTEGER NOT NULL, `mAlbumId` TEXT, `mThumb` TEXT, `imageLink` TEXT, `audioType` TEXT, `mMusicPath` TEXT, `mSongName` TEXT, `mArtist` TEXT, `mDuration` TEXT, `favourited` INTEGER NOT NULL, `lyrics` TEXT, `description` TEXT, `mimeType` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only DOWNLOAD is dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `DOWNLOAD`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is null when none were added,
        // hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // mDatabase is set before the tracker starts, and both happen before the builder
        // callbacks, so those callbacks see a ready database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of DOWNLOAD, 14 columns, to compare against the table on disk.
        // Each Column takes the name, the type, whether it is not-null, its primary-key position
        // and the default value.
        final HashMap<String, TableInfo.Column> _columnsDOWNLOAD = new HashMap<String, TableInfo.Column>(14);
        // Primary-key position 1 marks id_database as the only key column; every other column uses
        // 0.
        _columnsDOWNLOAD.put("id_database", new TableInfo.Column("id_database", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOAD.put("downloadID", new TableInfo.Column("downloadID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The eleven nullable TEXT columns have identical definitions, so one loop adds them all.
        for (String _name : new String[]{"mAlbumId", "mThumb", "imageLink", "audioType", "mMusicPath", "mSongName", "mArtist", "mDuration", "lyrics", "description", "mimeType"}) {
          _columnsDOWNLOAD.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columnsDOWNLOAD.put("favourited", new TableInfo.Column("favourited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDOWNLOAD = new TableInfo("DOWNLOAD", _columnsDOWNLOAD, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDOWNLOAD = TableInfo.read(_db, "DOWNLOAD");
        // Any difference in a column's type, nullability or key position makes the result invalid.
        // The message then shows both the expected and the found table, and Room refuses to open
        // the database.
        if (! _infoDOWNLOAD.equals(_existingDOWNLOAD)) {
          return new RoomOpenHelper.ValidationResult(false, "DOWNLOAD(com.lanvera.streamz.helper.data.model.MusicLibraryModel).\n"
                  + " Expected:\n" + _infoDOWNLOAD + "\n"
                  + " Found:\n" + _existingDOWNLOAD);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes its file name from the builder's configuration and uses the callback above
    // for create, open and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder creates the real helper, which by default is the framework
    // SQLite open helper.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so DOWNLOAD is the only table whose changes notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DOWNLOAD");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // setTransactionSuccessful is reached only if the delete did not throw; otherwise
      // endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DOWNLOAD`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes the log. VACUUM runs only when
      // no outer transaction is still open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StreamzCustomDao streamzDatabaseUtilDao() {
    // Double-checked creation: the fast path returns an existing dao without locking, and the
    // synchronized block checks again so that two threads never build two daos.
    if (_streamzCustomDao != null) {
      return _streamzCustomDao;
    } else {
      synchronized(this) {
        if(_streamzCustomDao == null) {
          _streamzCustomDao = new StreamzCustomDao_Impl(this);
        }
        return _streamzCustomDao;
      }
    }
  }
}
