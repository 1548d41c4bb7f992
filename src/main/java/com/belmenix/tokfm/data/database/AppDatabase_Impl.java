/*
 * Defines the concrete Room database: it creates, drops and checks the schema of seven entity
 * tables plus room_master_table, and hands out one DAO instance per table group. createOpenHelper
 * wraps the schema callbacks in a RoomOpenHelper at version 8, and Room calls them when the file
 * is created, opened, migrated or found out of date. onOpen stores the open connection and starts
 * the invalidation tracker, whose table list must match the tables created here. The DAO getters
 * create each implementation on first use and cache it in a volatile field shared by all threads.
 */
package com.belmenix.tokfm.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.podcast.db.BreakingNewsDaoImpl;
import app.podcast.db.DownloadPodcastDaoImpl;
import app.podcast.db.FavouriteProgramDaoImpl;
import app.podcast.db.LastSearchedTagsDaoImpl;
import app.podcast.db.PlayedPodcastDaoImpl;
import app.podcast.db.PlayedPodcastRemoveDaoImpl;
import app.podcast.db.PlaylistDaoImpl;
import migration.PodcastMigrationStepA;
import migration.PodcastMigrationStepB;
import migration.PodcastMigrationStepC;
import migration.PodcastMigrationStepD;
import migration.PodcastMigrationStepE;
import migration.PodcastMigrationStepF;
import migration.PodcastMigrationStepG;

import com.belmenix.tokfm.data.api.dao.BreakingNewsDao;
import com.belmenix.tokfm.data.api.dao.DownloadPodcastDao;
import com.belmenix.tokfm.data.api.dao.FavouriteProgramDao;
import com.belmenix.tokfm.data.api.dao.LastSearchedTagsDao;
import com.belmenix.tokfm.data.api.dao.PlayedPodcastDao;
import com.belmenix.tokfm.data.api.dao.PlayedPodcastRemoveDao;
import com.belmenix.tokfm.data.api.dao.PlaylistDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Subclass of AppDatabase that supplies the schema SQL, the schema check, the table list for
 * change tracking, the auto-migrations, the type-converter needs and the lazily built DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field below stays null until its getter first runs. After that it holds the single
  // instance returned for this database object. volatile lets the unlocked first read in the
  // getters see a fully built object.
  public volatile DownloadPodcastDao _downloadPodcastDao;

  public volatile LastSearchedTagsDao _lastSearchedTagsDao;

  public volatile BreakingNewsDao _breakingNewsDao;

  public volatile FavouriteProgramDao _favouriteProgramDao;

  public volatile PlayedPodcastDao _playedPodcastDao;

  public volatile PlayedPodcastRemoveDao _playedPodcastRemoveDao;

  public volatile PlaylistDao _playlistDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 8. The first string after the delegate is the identity hash that
    // createAllTables also writes into room_master_table, and RoomOpenHelper compares the two on
    // open. The second string is the legacy hash it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only on a fresh database file. IF NOT EXISTS makes a repeat call harmless. Only
        // idPodcast and download_path are NOT NULL, so inserting a row with a null download_path
        // fails at the SQLite level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadPodcastDbEntity` (`idPodcast` TEXT NOT NULL, `name` TEXT, `description` TEXT, `podcast_published_text` TEXT, `podcast_emission_text` TEXT, `podcast_img` TEXT, `podcast_size` TEXT, `podcast_time` TEXT, `podcast_audio` TEXT, `podcast_timestamp_text` TEXT, `podcast_published` TEXT, `podcast_timestamp` TEXT, `podcast_status` TEXT, `edited` TEXT, `podcast_counter_www` TEXT, `podcast_counter_mobile` TEXT, `podcast_counter` TEXT, `series_name` TEXT, `podcast_square_img` TEXT, `series_id` TEXT, `user_name` TEXT, `content_source` TEXT, `download_path` TEXT NOT NULL, `podcast_free` TEXT, `category_id` TEXT, `guests` TEXT, `leaders` TEXT, `date` INTEGER, `state` TEXT, PRIMARY KEY(`idPodcast`))");
        // The only table with an INTEGER AUTOINCREMENT key, so SQLite assigns id when an inserted
        // row leaves it unset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BreakingNewsDbEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `breakingNewsId` TEXT NOT NULL, `breakingNewsDataFrom` TEXT, `breakingNewsHourFrom` TEXT, `breakingNewsContent` TEXT, `breakingNewsTypeId` TEXT, `breakingNewsTypeText` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LastSearchedTagDbEntity` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavouriteProgramDbEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlayedPodcastDbEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlayedPodcastRemovedDbEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistDbEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is not in dropAllTables, so it survives a destructive reset. The
        // INSERT OR REPLACE below then overwrites the one row with id 42 instead of adding a
        // second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '694e8bffc13efb79d4cc31a5ab88639e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Called when Room falls back to a destructive migration. The seven drops here must list
        // the same tables as createAllTables, or a stale table would survive the rebuild.
        db.execSQL("DROP TABLE IF EXISTS `DownloadPodcastDbEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BreakingNewsDbEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LastSearchedTagDbEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FavouriteProgramDbEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PlayedPodcastDbEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PlayedPodcastRemovedDbEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PlaylistDbEntity`");
        // Listeners are told only after every drop has run, so an onDestructiveMigration callback
        // sees an empty schema. A null callback list simply skips notification.
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a newly created file, so registered callbacks can seed
        // data into tables that already exist.
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised, because the tracker uses this
        // connection. Callbacks run last, so any query they make is already tracked.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Nothing needs to happen before a migration step runs.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes any leftover FTS sync triggers after migrating. None of the tables created here
        // is an FTS table, which also matches the empty shadow-table map in
        // createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected schema is rebuilt in code and compared table by table with what
        // TableInfo.read finds in the file. The initial size 29 equals the number of columns added
        // below.
        final HashMap<String, TableInfo.Column> _columnsDownloadPodcastDbEntity = new HashMap<String, TableInfo.Column>(29);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 = not
        // part of it), default value, and where the column came from. Here idPodcast is TEXT, NOT
        // NULL and first in the key, matching PRIMARY KEY(`idPodcast`) in the CREATE statement.
        _columnsDownloadPodcastDbEntity.put("idPodcast", new TableInfo.Column("idPodcast", "TEXT", true, 1, null, 1));
        _columnsDownloadPodcastDbEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_published_text", new TableInfo.Column("podcast_published_text", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_emission_text", new TableInfo.Column("podcast_emission_text", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_img", new TableInfo.Column("podcast_img", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_size", new TableInfo.Column("podcast_size", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_time", new TableInfo.Column("podcast_time", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_audio", new TableInfo.Column("podcast_audio", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_timestamp_text", new TableInfo.Column("podcast_timestamp_text", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_published", new TableInfo.Column("podcast_published", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_timestamp", new TableInfo.Column("podcast_timestamp", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_status", new TableInfo.Column("podcast_status", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("edited", new TableInfo.Column("edited", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_counter_www", new TableInfo.Column("podcast_counter_www", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_counter_mobile", new TableInfo.Column("podcast_counter_mobile", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_counter", new TableInfo.Column("podcast_counter", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("series_name", new TableInfo.Column("series_name", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_square_img", new TableInfo.Column("podcast_square_img", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("content_source", new TableInfo.Column("content_source", "TEXT", false, 0, null, 1));
        // The only non-key column with not-null = true. If a migration left this column nullable,
        // the comparison below would fail.
        _columnsDownloadPodcastDbEntity.put("download_path", new TableInfo.Column("download_path", "TEXT", true, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("podcast_free", new TableInfo.Column("podcast_free", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("guests", new TableInfo.Column("guests", "TEXT", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("leaders", new TableInfo.Column("leaders", "TEXT", false, 0, null, 1));
        // The only INTEGER column in this table. Declaring it TEXT here, or in a migration, would
        // make validation fail because the type string is part of the comparison.
        _columnsDownloadPodcastDbEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsDownloadPodcastDbEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        // Empty sets mean the stored table must have no foreign keys and no indices at all. An
        // index added by a migration would make the check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadPodcastDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadPodcastDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadPodcastDbEntity = new TableInfo("DownloadPodcastDbEntity", _columnsDownloadPodcastDbEntity, _foreignKeysDownloadPodcastDbEntity, _indicesDownloadPodcastDbEntity);
        // TableInfo.read builds the same structure from the live file, so equals compares columns,
        // foreign keys and indices together.
        final TableInfo _existingDownloadPodcastDbEntity = TableInfo.read(db, "DownloadPodcastDbEntity");
        if (!_infoDownloadPodcastDbEntity.equals(_existingDownloadPodcastDbEntity)) {
          // Returns on the first mismatching table, so a failure message names only that table
          // even if later ones also differ. The text shows the expected and found structures side
          // by side for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "DownloadPodcastDbEntity(com.belmenix.tokfm.data.database.model.DownloadPodcastDbEntity).\n"
                  + " Expected:\n" + _infoDownloadPodcastDbEntity + "\n"
                  + " Found:\n" + _existingDownloadPodcastDbEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBreakingNewsDbEntity = new HashMap<String, TableInfo.Column>(7);
        // Primary-key position 1 and type INTEGER match the AUTOINCREMENT key. A TEXT id here
        // would not match the CREATE statement.
        _columnsBreakingNewsDbEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // breakingNewsId is required but is not the key, so two rows may share the same
        // breakingNewsId.
        _columnsBreakingNewsDbEntity.put("breakingNewsId", new TableInfo.Column("breakingNewsId", "TEXT", true, 0, null, 1));
        _columnsBreakingNewsDbEntity.put("breakingNewsDataFrom", new TableInfo.Column("breakingNewsDataFrom", "TEXT", false, 0, null, 1));
        _columnsBreakingNewsDbEntity.put("breakingNewsHourFrom", new TableInfo.Column("breakingNewsHourFrom", "TEXT", false, 0, null, 1));
        _columnsBreakingNewsDbEntity.put("breakingNewsContent", new TableInfo.Column("breakingNewsContent", "TEXT", false, 0, null, 1));
        _columnsBreakingNewsDbEntity.put("breakingNewsTypeId", new TableInfo.Column("breakingNewsTypeId", "TEXT", false, 0, null, 1));
        _columnsBreakingNewsDbEntity.put("breakingNewsTypeText", new TableInfo.Column("breakingNewsTypeText", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreakingNewsDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBreakingNewsDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreakingNewsDbEntity = new TableInfo("BreakingNewsDbEntity", _columnsBreakingNewsDbEntity, _foreignKeysBreakingNewsDbEntity, _indicesBreakingNewsDbEntity);
        final TableInfo _existingBreakingNewsDbEntity = TableInfo.read(db, "BreakingNewsDbEntity");
        if (!_infoBreakingNewsDbEntity.equals(_existingBreakingNewsDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BreakingNewsDbEntity(com.belmenix.tokfm.data.database.model.BreakingNewsDbEntity).\n"
                  + " Expected:\n" + _infoBreakingNewsDbEntity + "\n"
                  + " Found:\n" + _existingBreakingNewsDbEntity);
        }
        // This and the next four tables each hold a single NOT NULL TEXT key column. Their rows
        // are just sets of distinct strings, where a duplicate key is rejected by the primary-key
        // constraint.
        final HashMap<String, TableInfo.Column> _columnsLastSearchedTagDbEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsLastSearchedTagDbEntity.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastSearchedTagDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastSearchedTagDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastSearchedTagDbEntity = new TableInfo("LastSearchedTagDbEntity", _columnsLastSearchedTagDbEntity, _foreignKeysLastSearchedTagDbEntity, _indicesLastSearchedTagDbEntity);
        final TableInfo _existingLastSearchedTagDbEntity = TableInfo.read(db, "LastSearchedTagDbEntity");
        if (!_infoLastSearchedTagDbEntity.equals(_existingLastSearchedTagDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LastSearchedTagDbEntity(com.belmenix.tokfm.data.database.model.LastSearchedTagDbEntity).\n"
                  + " Expected:\n" + _infoLastSearchedTagDbEntity + "\n"
                  + " Found:\n" + _existingLastSearchedTagDbEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFavouriteProgramDbEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsFavouriteProgramDbEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteProgramDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteProgramDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteProgramDbEntity = new TableInfo("FavouriteProgramDbEntity", _columnsFavouriteProgramDbEntity, _foreignKeysFavouriteProgramDbEntity, _indicesFavouriteProgramDbEntity);
        final TableInfo _existingFavouriteProgramDbEntity = TableInfo.read(db, "FavouriteProgramDbEntity");
        if (!_infoFavouriteProgramDbEntity.equals(_existingFavouriteProgramDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FavouriteProgramDbEntity(com.belmenix.tokfm.data.database.model.FavouriteProgramDbEntity).\n"
                  + " Expected:\n" + _infoFavouriteProgramDbEntity + "\n"
                  + " Found:\n" + _existingFavouriteProgramDbEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayedPodcastDbEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsPlayedPodcastDbEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayedPodcastDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayedPodcastDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayedPodcastDbEntity = new TableInfo("PlayedPodcastDbEntity", _columnsPlayedPodcastDbEntity, _foreignKeysPlayedPodcastDbEntity, _indicesPlayedPodcastDbEntity);
        final TableInfo _existingPlayedPodcastDbEntity = TableInfo.read(db, "PlayedPodcastDbEntity");
        if (!_infoPlayedPodcastDbEntity.equals(_existingPlayedPodcastDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayedPodcastDbEntity(com.belmenix.tokfm.data.database.model.PlayedPodcastDbEntity).\n"
                  + " Expected:\n" + _infoPlayedPodcastDbEntity + "\n"
                  + " Found:\n" + _existingPlayedPodcastDbEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayedPodcastRemovedDbEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsPlayedPodcastRemovedDbEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayedPodcastRemovedDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayedPodcastRemovedDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayedPodcastRemovedDbEntity = new TableInfo("PlayedPodcastRemovedDbEntity", _columnsPlayedPodcastRemovedDbEntity, _foreignKeysPlayedPodcastRemovedDbEntity, _indicesPlayedPodcastRemovedDbEntity);
        final TableInfo _existingPlayedPodcastRemovedDbEntity = TableInfo.read(db, "PlayedPodcastRemovedDbEntity");
        if (!_infoPlayedPodcastRemovedDbEntity.equals(_existingPlayedPodcastRemovedDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayedPodcastRemovedDbEntity(com.belmenix.tokfm.data.database.model.PlayedPodcastRemovedDbEntity).\n"
                  + " Expected:\n" + _infoPlayedPodcastRemovedDbEntity + "\n"
                  + " Found:\n" + _existingPlayedPodcastRemovedDbEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistDbEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsPlaylistDbEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistDbEntity = new TableInfo("PlaylistDbEntity", _columnsPlaylistDbEntity, _foreignKeysPlaylistDbEntity, _indicesPlaylistDbEntity);
        final TableInfo _existingPlaylistDbEntity = TableInfo.read(db, "PlaylistDbEntity");
        if (!_infoPlaylistDbEntity.equals(_existingPlaylistDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistDbEntity(com.belmenix.tokfm.data.database.model.PlaylistDbEntity).\n"
                  + " Expected:\n" + _infoPlaylistDbEntity + "\n"
                  + " Found:\n" + _existingPlaylistDbEntity);
        }
        // Reached only after all seven tables matched. RoomOpenHelper then treats the schema as
        // valid and keeps the database open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "694e8bffc13efb79d4cc31a5ab88639e", "c789e7bb06cf76cdb78f624e6a935c18");
    // configuration.name picks the database file. The callback built above is what ties creation,
    // upgrade and open events to the delegate methods.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder configuration, so the SQLite backend used to open
    // the file is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps are empty. Only the seven
    // entity tables listed after them can trigger observer invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadPodcastDbEntity","BreakingNewsDbEntity","LastSearchedTagDbEntity","FavouriteProgramDbEntity","PlayedPodcastDbEntity","PlayedPodcastRemovedDbEntity","PlaylistDbEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. Empties the seven tables created above in one
    // transaction; the checkpoint and VACUUM run after it has ended.
    super.assertNotMainThread();
    // Opening the writable database here may itself run creation or migration before the deletes
    // begin.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs share one transaction. A failure in any of them rolls back the whole
      // clear, because setTransactionSuccessful is never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadPodcastDbEntity`");
      _db.execSQL("DELETE FROM `BreakingNewsDbEntity`");
      _db.execSQL("DELETE FROM `LastSearchedTagDbEntity`");
      _db.execSQL("DELETE FROM `FavouriteProgramDbEntity`");
      _db.execSQL("DELETE FROM `PlayedPodcastDbEntity`");
      _db.execSQL("DELETE FROM `PlayedPodcastRemovedDbEntity`");
      _db.execSQL("DELETE FROM `PlaylistDbEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed DELETE. The transaction is ended (committed or
      // rolled back) before the checkpoint and VACUUM.
      super.endTransaction();
      // A FULL checkpoint copies pending write-ahead-log pages into the main file. The cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already had an outer transaction
      // open, endTransaction only closed the nested one, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room picks from these migrations by their start and end versions when the stored version is
    // older than 8. A gap with no matching step leads to the builder's configured fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new PodcastMigrationStepA());
    _autoMigrations.add(new PodcastMigrationStepB());
    _autoMigrations.add(new PodcastMigrationStepC());
    _autoMigrations.add(new PodcastMigrationStepD());
    _autoMigrations.add(new PodcastMigrationStepE());
    _autoMigrations.add(new PodcastMigrationStepF());
    _autoMigrations.add(new PodcastMigrationStepG());
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration needs a user-supplied spec, so the returned set is always empty and the
    // specs map passed to getAutoMigrations is not read.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. Room checks these
    // against the converters registered on the builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadPodcastDao.class, DownloadPodcastDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LastSearchedTagsDao.class, LastSearchedTagsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BreakingNewsDao.class, BreakingNewsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FavouriteProgramDao.class, FavouriteProgramDaoImpl.getRequiredConverters());
    // The last three DAOs take their list from emptyTypeList instead of getRequiredConverters.
    _typeConvertersMap.put(PlayedPodcastDao.class, PlayedPodcastDaoImpl.emptyTypeList());
    _typeConvertersMap.put(PlayedPodcastRemoveDao.class, PlayedPodcastRemoveDaoImpl.emptyTypeList());
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDaoImpl.emptyTypeList());
    return _typeConvertersMap;
  }

  @Override
  public BreakingNewsDao breakingNewsDao() {
    // Fast path: once the field is set, no lock is taken.
    if (_breakingNewsDao != null) {
      return _breakingNewsDao;
    } else {
      // Double-checked locking. The second null test inside the lock stops two threads that both
      // saw null from building two instances. Every getter below locks on this same database
      // object.
      synchronized(this) {
        if(_breakingNewsDao == null) {
          // The DAO is handed this database, so its queries run on the connection that onOpen
          // stored.
          _breakingNewsDao = new BreakingNewsDaoImpl(this);
        }
        return _breakingNewsDao;
      }
    }
  }

  @Override
  public DownloadPodcastDao downloadPodcastDao() {
    // Same lazy pattern as breakingNewsDao. Repeated calls return the one DownloadPodcastDaoImpl
    // built on first use.
    if (_downloadPodcastDao != null) {
      return _downloadPodcastDao;
    } else {
      synchronized(this) {
        if(_downloadPodcastDao == null) {
          // Built at most once per AppDatabase_Impl instance, because the assignment happens only
          // while holding the lock and only when the field is still null.
          _downloadPodcastDao = new DownloadPodcastDaoImpl(this);
        }
        return _downloadPodcastDao;
      }
    }
  }

  @Override
  public FavouriteProgramDao favouriteProgramDao() {
    // Same lazy, locked creation. The first caller on any thread pays the construction cost, and
    // later callers read the volatile field directly.
    if (_favouriteProgramDao != null) {
      return _favouriteProgramDao;
    } else {
      synchronized(this) {
        if(_favouriteProgramDao == null) {
          _favouriteProgramDao = new FavouriteProgramDaoImpl(this);
        }
        return _favouriteProgramDao;
      }
    }
  }

  @Override
  public LastSearchedTagsDao lastSearchedTagsDao() {
    // Same pattern. The cached instance lives as long as this database object.
    if (_lastSearchedTagsDao != null) {
      return _lastSearchedTagsDao;
    } else {
      synchronized(this) {
        if(_lastSearchedTagsDao == null) {
          _lastSearchedTagsDao = new LastSearchedTagsDaoImpl(this);
        }
        return _lastSearchedTagsDao;
      }
    }
  }

  @Override
  public PlayedPodcastDao playedPodcastDao() {
    // Same pattern for the played-podcast DAO. Its converter entry above came from emptyTypeList.
    if (_playedPodcastDao != null) {
      return _playedPodcastDao;
    } else {
      synchronized(this) {
        if(_playedPodcastDao == null) {
          _playedPodcastDao = new PlayedPodcastDaoImpl(this);
        }
        return _playedPodcastDao;
      }
    }
  }

  @Override
  public PlayedPodcastRemoveDao playedPodcastRemoveDao() {
    // Same pattern. Note the DAO here is PlayedPodcastRemoveDao, while its table is
    // PlayedPodcastRemovedDbEntity.
    if (_playedPodcastRemoveDao != null) {
      return _playedPodcastRemoveDao;
    } else {
      synchronized(this) {
        if(_playedPodcastRemoveDao == null) {
          _playedPodcastRemoveDao = new PlayedPodcastRemoveDaoImpl(this);
        }
        return _playedPodcastRemoveDao;
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    // Last of the lazily cached DAOs. Like the others, it is never reset once set, so the same
    // instance is returned for the life of this database object.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDaoImpl(this);
        }
        return _playlistDao;
      }
    }
  }
}
