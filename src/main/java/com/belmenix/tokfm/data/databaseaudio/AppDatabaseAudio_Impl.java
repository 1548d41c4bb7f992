/*
 * Opens, creates and checks the SQLite database that holds one row of saved playback state per
 * podcast. createOpenHelper gives Room a delegate whose callbacks build the DOWNLOADINFO table and
 * the room_master_table hash row for a new file, drop and rebuild on a destructive migration, and
 * compare the live table with the expected columns on every open. onOpen stores the database and
 * starts the invalidation tracker, which watches DOWNLOADINFO only. The DAO is built on first
 * request and then shared through a volatile field.
 */
package com.belmenix.tokfm.data.databaseaudio;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belmenix.tokfm.data.databaseaudio.dao.TrackStateDao;
import com.belmenix.tokfm.data.databaseaudio.dao.TrackStateDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the saved playback state of podcasts: one table, DOWNLOADINFO, at schema
 * version 1. It creates and validates the schema, wires up invalidation tracking, and lazily
 * builds the one DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabaseAudio_Impl extends AppDatabaseAudio {
  // Holds the single DAO once built; it is written only inside getTrackStateDao under the lock on
  // this database object, and read without the lock on the fast path.
  public volatile TrackStateDao _trackStateDao;

  // Builds the helper Room opens the file with; RoomOpenHelper uses the delegate's version 1 as
  // the schema version, and comparing it with the file's version decides between creating,
  // migrating or neither.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the identity_hash inserted into room_master_table. Room compares
    // them on open, so a schema change needs both updated together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for a new database and again after dropAllTables; IF NOT EXISTS keeps it from failing
      // when a table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // remainingTime is nullable, and the other columns are not. onValidateSchema must mirror
        // this column by column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DOWNLOADINFO` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `remainingTime` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 with INSERT OR REPLACE keeps room_master_table at one row, even when
        // this runs again after a destructive migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '035e579ef4571387c81b66b149ade205')");
      }

      // Drops only DOWNLOADINFO, not room_master_table; createAllTables runs after this and
      // rewrites the hash row, and registered callbacks are told the old data is gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DOWNLOADINFO`");
        // mCallbacks is null when the database builder was given no callbacks, hence the same
        // check here, in onCreate and in onOpen.
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabaseAudio_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new database, so user callbacks see the finished tables.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabaseAudio_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run.
        AppDatabaseAudio_Impl.this.mDatabase = db;
        // Attaches the invalidation tracker to the open connection so that later writes to
        // DOWNLOADINFO can be reported to observers.
        AppDatabaseAudio_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabaseAudio_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before a migration runs; this schema
        // declares no FTS table, and onPostMigrate has nothing to put back.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The third argument is true for the NOT NULL columns; the fourth is the primary-key
        // position (1 for id, 0 otherwise).
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsDownloadInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadInfo.put("remainingTime", new TableInfo.Column("remainingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadInfo = new TableInfo("DOWNLOADINFO", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        // Reads the table as it exists on disk (columns, foreign keys, indices) so it can be
        // compared with the expected description built above.
        final TableInfo _existingDownloadInfo = TableInfo.read(db, "DOWNLOADINFO");
        if (!_infoDownloadInfo.equals(_existingDownloadInfo)) {
          // A failed result makes the open fail with this message, which shows the expected and
          // the found table; the label names the entity class app.download.DownloadInfo.
          return new RoomOpenHelper.ValidationResult(false, "DOWNLOADINFO(app.download.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadInfo + "\n"
                  + " Found:\n" + _existingDownloadInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "035e579ef4571387c81b66b149ade205", "035e579ef4571387c81b66b149ade205");
    // The file name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables or views are mapped, so DOWNLOADINFO is the only table observers can
  // subscribe to.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DOWNLOADINFO");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DOWNLOADINFO`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even when the delete threw: a full checkpoint moves the
      // write-ahead log into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction on this
      // connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists the one DAO with the converters it needs; TrackStateDaoImpl reports none.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrackStateDao.class, TrackStateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // This single-version schema has no auto-migrations, so this list and the spec set above are
  // both empty.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TrackStateDao getTrackStateDao() {
    // Double-checked locking: the volatile field publishes the DAO to other threads, and the lock
    // ensures at most one instance is created.
    if (_trackStateDao != null) {
      return _trackStateDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the unlocked read and entering synchronized.
        if(_trackStateDao == null) {
          _trackStateDao = new TrackStateDaoImpl(this);
        }
        return _trackStateDao;
      }
    }
  }
}
