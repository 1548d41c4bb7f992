/*
 * Room database implementation for a single table, track_state, which stores a playback time and
 * an optional remaining listening time for each text id. createOpenHelper supplies a
 * schema-version-2 delegate that creates, drops and validates that table and passes lifecycle
 * events on to registered callbacks. onOpen stores the database and starts the invalidation
 * tracker, which watches only track_state. The DAO is built lazily, at most once, under a lock;
 * dao() and audioDao() return the same instance.
 */
package com.belmenix.audio.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import trackstate.TrackStateDao;
import trackstate.TrackStateDaoImpl;

public final class AudioDatabase_Impl extends AudioDatabase {
  /**
   * Volatile so the unlocked read in audioDao sees a fully constructed DAO once another thread has
   * published it.
   */
  public volatile TrackStateDao _trackStateDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first string passed at the end equals the identity value written into room_master_table
    // on creation, which ties the stored database to this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key and playback_time is required, while listening_remaining_time may
        // be NULL when no value is set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_state` (`id` TEXT NOT NULL, `playback_time` INTEGER NOT NULL, `listening_remaining_time` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps a single identity row, overwriting
        // any earlier one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e656baa555f02d2a0c7cbf743f22f8b9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; callbacks are then told through onDestructiveMigration
        // that the stored data is gone.
        _db.execSQL("DROP TABLE IF EXISTS `track_state`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the tracker and callbacks run, so they can work
        // through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns mirror the CREATE TABLE above: the arguments are name, type, not-null
        // flag, primary-key position (1 for id, 0 when not in the key) and no default.
        final HashMap<String, TableInfo.Column> _columnsTrackState = new HashMap<String, TableInfo.Column>(3);
        _columnsTrackState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackState.put("playback_time", new TableInfo.Column("playback_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackState.put("listening_remaining_time", new TableInfo.Column("listening_remaining_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackState = new TableInfo("track_state", _columnsTrackState, _foreignKeysTrackState, _indicesTrackState);
        final TableInfo _existingTrackState = TableInfo.read(_db, "track_state");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows both the expected and the found table descriptions.
        if (! _infoTrackState.equals(_existingTrackState)) {
          return new RoomOpenHelper.ValidationResult(false, "track_state(com.belmenix.audio.database.TrackState).\n"
                  + " Expected:\n" + _infoTrackState + "\n"
                  + " Found:\n" + _existingTrackState);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e656baa555f02d2a0c7cbf743f22f8b9", "01f2a94602a5efbd3c3f7f3f36a48d4f");
    // The helper gets the configured database name and the callback above; its concrete class
    // comes from the configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only track_state is observed, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "track_state");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, because the writes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `track_state`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed; if the DELETE failed,
      // its changes roll back.
      super.endTransaction();
      // The checkpoint moves write-ahead-log contents into the main file. VACUUM then reclaims
      // space, but only when no outer transaction is still open, since SQLite rejects VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO type to the converter classes its implementation reports.
    _typeConvertersMap.put(TrackStateDao.class, TrackStateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are used, and the list returned below is empty as well.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TrackStateDao dao() {
    return audioDao();
  }

  /**
   * Double-checked locking: the fast path skips the lock, and the second check inside it makes
   * racing threads share one instance.
   */
  public TrackStateDao audioDao() {
    if (_trackStateDao != null) {
      return _trackStateDao;
    } else {
      synchronized(this) {
        if(_trackStateDao == null) {
          _trackStateDao = new TrackStateDaoImpl(this);
        }
        return _trackStateDao;
      }
    }
  }
}
