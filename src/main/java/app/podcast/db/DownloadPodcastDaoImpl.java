/*
 * Implements the DownloadPodcastDao interface on a RoomDatabase, storing DownloadPodcastDbEntity
 * objects in one table of 29 columns. Writes go through an insertion adapter, a deletion adapter
 * and two shared delete statements, and each write runs inside its own database transaction. Reads
 * build a query, walk a Cursor and rebuild one entity per row. Guest and leader lists, the date
 * and the download state pass through four converter instances held in fields, and the same
 * instances serve both binding and reading, so stored text and numbers round-trip. Blocking reads
 * return plain values, while the LiveData and paging variants re-run the same query when the table
 * changes.
 */
package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.db.DownloadPodcastDbEntity;
import app.db.DownloadState;

import com.belmenix.tokfm.data.api.dao.DownloadPodcastDao;
import com.belmenix.tokfm.data.database.utils.GuestListConverter;
import com.belmenix.tokfm.data.database.utils.LeaderListConverter;
import com.belmenix.tokfm.data.entity.Guest;
import com.belmenix.tokfm.data.entity.Leader;

import converter.DateConverter;
import converter.StatusConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds one database reference, two write adapters, two reusable delete statements and four
 * converters, all created once in the constructor and shared by every call on this instance. The
 * read methods repeat the same column-to-field mapping, so a column added to the entity must be
 * added to the INSERT list, to each bind position and to every read block, in the same order.
 */
public final class DownloadPodcastDaoImpl implements DownloadPodcastDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against;
   * methods open and close transactions on it and register LiveData and paging observers with its
   * invalidation tracker.
   */
  public final RoomDatabase db;

  /**
   * Turns an entity into one INSERT OR REPLACE execution; insert wraps it in a transaction, and
   * its bind method fixes which entity value goes to which of the 29 placeholders.
   */
  public final EntityInsertionAdapter<DownloadPodcastDbEntity> insertionAdapter;

  /**
   * Deletes the row whose idPodcast equals the entity's idPodcast; every other field of the passed
   * entity is ignored, so an entity with a stale name or state still deletes the matching row.
   */
  public final EntityDeletionOrUpdateAdapter<DownloadPodcastDbEntity> deletionAdapter;

  /**
   * Reusable DELETE statement keyed by idPodcast, used by delete(String); callers must pair each
   * acquire with a release, which that method does in a finally block.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Reusable DELETE with no WHERE clause, so running it empties the whole table; deleteAll
   * acquires and releases it around a single transaction.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Converts the guest list to and from a text column; the same instance writes in bind and reads
   * in every query, so the stored text format only has to agree with itself.
   */
  public final GuestListConverter guestConverter = new GuestListConverter();

  /**
   * Converts the leader list to and from text, used symmetrically like the guest converter:
   * leadersToJson on insert and jsonToLeaders on each read path.
   */
  public final LeaderListConverter leaderConverter = new LeaderListConverter();

  /**
   * Maps the entity's Date to a Long for the INTEGER date column and back; a null from
   * dateToTimestamp is stored as NULL, and a NULL column is passed to fromTimestamp as null.
   */
  public final DateConverter dateConverter = new DateConverter();

  /**
   * Maps the DownloadState to the text stored in the state column and back; the downloaded-only
   * queries compare that text with 'Completed', so the text fromState writes decides which rows
   * those queries return.
   */
  public final StatusConverter statusConverter = new StatusConverter();

  /**
   * Only builds the helper objects around the given database; none of them touches the database
   * here, as each prepares its SQL through createQuery when it is first used.
   */
  public DownloadPodcastDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // The anonymous subclass supplies the SQL text and the binding; the parent class handles
    // acquiring the compiled statement and executing it for each insert call.
    this.insertionAdapter = new EntityInsertionAdapter<DownloadPodcastDbEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists 29 columns and 29 placeholders; the Nth placeholder receives whatever bind puts at
        // index N, so the column order here and the index numbers in bind must change together. OR
        // REPLACE means a row that collides with a unique or primary key is replaced instead of
        // raising a constraint error, so inserting the same podcast twice keeps only the newer
        // values.
        return "INSERT OR REPLACE INTO `DownloadPodcastDbEntity` (`idPodcast`,`name`,`description`,`podcast_published_text`,`podcast_emission_text`,`podcast_img`,`podcast_size`,`podcast_time`,`podcast_audio`,`podcast_timestamp_text`,`podcast_published`,`podcast_timestamp`,`podcast_status`,`edited`,`podcast_counter_www`,`podcast_counter_mobile`,`podcast_counter`,`series_name`,`podcast_square_img`,`series_id`,`user_name`,`content_source`,`download_path`,`podcast_free`,`category_id`,`guests`,`leaders`,`date`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each entity field to its column position in the INSERT statement.
      @Override
      public void bind(SupportSQLiteStatement stmt,
          DownloadPodcastDbEntity value) {
        // Index 1 is idPodcast. Every nullable field follows the same pattern: a null getter
        // result is bound as SQL NULL, otherwise the value is bound as text, so no field is turned
        // into an empty string on the way in.
        if (value.getIdPodcast() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdPodcast());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getPodcastPublishedText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPodcastPublishedText());
        }
        if (value.getPodcastEmissionText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPodcastEmissionText());
        }
        if (value.getPodcastImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPodcastImg());
        }
        // Size, time, counters and other numeric-looking fields are bound with bindString, so they
        // are stored exactly as the entity's text; a size of "1024" stays the text "1024", and any
        // arithmetic or sorting on them in SQL compares text rather than numbers.
        if (value.getPodcastSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPodcastSize());
        }
        if (value.getPodcastTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPodcastTime());
        }
        if (value.getPodcastAudio() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPodcastAudio());
        }
        if (value.getPodcastTimestampText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPodcastTimestampText());
        }
        if (value.getPodcastPublished() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPodcastPublished());
        }
        if (value.getPodcastTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPodcastTimestamp());
        }
        if (value.getPodcastStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPodcastStatus());
        }
        if (value.getEdited() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEdited());
        }
        if (value.getPodcastCounterWww() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPodcastCounterWww());
        }
        if (value.getPodcastCounterMobile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPodcastCounterMobile());
        }
        if (value.getPodcastCounter() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPodcastCounter());
        }
        if (value.getSeriesName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSeriesName());
        }
        if (value.getPodcastSquareImg() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPodcastSquareImg());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSeriesId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserName());
        }
        if (value.getContentSource() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContentSource());
        }
        if (value.getDownloadPath() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDownloadPath());
        }
        // Index 24, podcast_free, is also text; whatever string the entity holds, such as "1" or
        // "true", is stored unchanged and read back unchanged with getString.
        if (value.getPodcastFree() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPodcastFree());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCategoryId());
        }
        // The guest list is first serialized by the converter, and the null check is on the
        // converter's output rather than on the list, so whether an empty or null list becomes
        // NULL or some text depends only on guestsToJson.
        final String _tmp = guestConverter.guestsToJson(value.getGuests());
        if (_tmp == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp);
        }
        // Index 27 takes the leaders' serialized text; reads pass this column back through
        // jsonToLeaders, so changing the serialization here without the matching reader breaks
        // every query below.
        final String _tmp_1 = leaderConverter.leadersToJson(value.getLeaders());
        if (_tmp_1 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_1);
        }
        // The date is the only field bound as a number: a Long of 1000 from dateToTimestamp is
        // stored as INTEGER 1000 and later read with getLong as 1000 before fromTimestamp turns it
        // back into a Date.
        final Long _tmp_2 = dateConverter.dateToTimestamp(value.getDate());
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_2);
        }
        // Index 29, the last placeholder, receives the state's text; a null state or null
        // converter result stores NULL, and the downloaded-only queries treat NULL the same as
        // 'Completed'.
        final String _tmp_3 = statusConverter.fromState(value.getState());
        if (_tmp_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_3);
        }
      }
    };
    // The deletion adapter's handle method binds the entity and runs the DELETE, returning how
    // many rows it removed.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadPodcastDbEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching uses only the idPodcast column, so the single placeholder is filled from the
        // entity's idPodcast in bind.
        return "DELETE FROM `DownloadPodcastDbEntity` WHERE `idPodcast` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          DownloadPodcastDbEntity value) {
        // A null idPodcast binds NULL, and in SQL the comparison idPodcast = NULL is never true,
        // so deleting such an entity removes no rows instead of failing.
        if (value.getIdPodcast() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdPodcast());
        }
      }
    };
    // A SharedSQLiteStatement keeps one compiled statement that is handed out by acquire and
    // returned by release, so repeated deletes by id reuse the same prepared SQL.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same condition as the deletion adapter but driven by a bare id string, so callers can
        // delete without building an entity first.
        final String _query = "DELETE FROM DownloadPodcastDbEntity WHERE idPodcast = ?";
        return _query;
      }
    };
    // Reused by deleteAll; because it takes no parameters, acquire returns it ready to execute
    // without any binding step.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is removed in one statement.
        final String _query = "DELETE FROM DownloadPodcastDbEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one entity within a transaction, so a failure while binding or executing
   * leaves the table unchanged.
   */
  @Override
  public void insert(DownloadPodcastDbEntity item) {
    // Room's guard against calling a blocking DAO method from inside a suspending transaction; it
    // throws in that case instead of risking a deadlock on the database connection.
    db.assertNotSuspendingTransaction();
    // The transaction is opened before the try so that endTransaction in finally is only reached
    // for a transaction that was actually begun.
    db.beginTransaction();
    try {
      // Acquires the shared INSERT statement, calls bind with this item and executes it; an
      // exception here skips setTransactionSuccessful.
      insertionAdapter.insert(item);
      // Marks the transaction for commit; if this line is not reached, the following
      // endTransaction rolls the insert back instead of committing it.
      db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and the connection
      // is not left holding an open transaction.
      db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the entity's idPodcast inside a transaction; a row that does not
   * exist simply results in no change.
   */
  @Override
  public void delete(DownloadPodcastDbEntity item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is discarded here, so callers cannot tell
      // whether anything matched.
      deletionAdapter.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes by id string using the shared statement; the binding is done before the transaction
   * starts, and the statement is returned to its owner whatever happens.
   */
  @Override
  public void delete(String idPodcast) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before binding because acquire hands back the shared compiled
    // statement whose parameter slot is then filled for this call.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null id binds NULL, which matches no row, so delete(null) runs the statement but removes
    // nothing.
    if (idPodcast == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, idPodcast);
    }
    // Two nested try blocks give two guarantees: the inner one always ends the transaction, the
    // outer one always releases the shared statement, even if beginTransaction itself throws.
    try {
      db.beginTransaction();
      try {
        // Returns the count of removed rows, which is dropped; deleting an unknown id completes
        // normally with zero rows removed.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // Releasing hands the compiled statement back for reuse; skipping it would keep the
      // statement marked as in use, so later acquire calls could not reuse it.
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Empties the table in one transaction; running it on an empty table changes nothing and raises
   * no error.
   */
  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      db.beginTransaction();
      try {
        // A single DELETE without WHERE; observers registered through the invalidation tracker,
        // such as the LiveData and paging readers below, are notified after the transaction
        // commits.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list on the calling thread; the list is built fully before the
   * cursor is closed, so callers never see a live cursor.
   */
  @Override
  public List<DownloadPodcastDbEntity> getAllList() {
    // No ORDER BY, so the order of the returned list is whatever SQLite produces and must not be
    // relied on.
    final String _sql = "SELECT * FROM DownloadPodcastDbEntity";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for zero arguments; it is returned
    // to the pool by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each column index is looked up once before the row loop; getColumnIndexOrThrow throws if
      // the column is absent, so a schema missing any of these 29 names fails before any row is
      // read.
      final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(_cursor, "idPodcast");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published_text");
      final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_emission_text");
      final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_img");
      final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_size");
      final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_time");
      final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_audio");
      final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp_text");
      final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published");
      final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp");
      final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_status");
      final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_www");
      final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_mobile");
      final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter");
      final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
      final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_square_img");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "content_source");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
      final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_free");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "guests");
      final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "leaders");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The list is presized to the cursor's row count, so adding the rows never forces a resize;
      // with zero rows the method returns an empty list, never null.
      final List<DownloadPodcastDbEntity> _result = new ArrayList<DownloadPodcastDbEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row one and the loop
      // ends when there are no more rows.
      while(_cursor.moveToNext()) {
        final DownloadPodcastDbEntity _item;
        final String _tmpIdPodcast;
        // Each text column is tested with isNull first, so a NULL column becomes a null field,
        // keeping the entity's nulls the same as they were when inserted.
        if (_cursor.isNull(_cursorIndexOfIdPodcast)) {
          _tmpIdPodcast = null;
        } else {
          _tmpIdPodcast = _cursor.getString(_cursorIndexOfIdPodcast);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpPodcastPublishedText;
        if (_cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
          _tmpPodcastPublishedText = null;
        } else {
          _tmpPodcastPublishedText = _cursor.getString(_cursorIndexOfPodcastPublishedText);
        }
        final String _tmpPodcastEmissionText;
        if (_cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
          _tmpPodcastEmissionText = null;
        } else {
          _tmpPodcastEmissionText = _cursor.getString(_cursorIndexOfPodcastEmissionText);
        }
        final String _tmpPodcastImg;
        if (_cursor.isNull(_cursorIndexOfPodcastImg)) {
          _tmpPodcastImg = null;
        } else {
          _tmpPodcastImg = _cursor.getString(_cursorIndexOfPodcastImg);
        }
        final String _tmpPodcastSize;
        if (_cursor.isNull(_cursorIndexOfPodcastSize)) {
          _tmpPodcastSize = null;
        } else {
          _tmpPodcastSize = _cursor.getString(_cursorIndexOfPodcastSize);
        }
        final String _tmpPodcastTime;
        if (_cursor.isNull(_cursorIndexOfPodcastTime)) {
          _tmpPodcastTime = null;
        } else {
          _tmpPodcastTime = _cursor.getString(_cursorIndexOfPodcastTime);
        }
        final String _tmpPodcastAudio;
        if (_cursor.isNull(_cursorIndexOfPodcastAudio)) {
          _tmpPodcastAudio = null;
        } else {
          _tmpPodcastAudio = _cursor.getString(_cursorIndexOfPodcastAudio);
        }
        final String _tmpPodcastTimestampText;
        if (_cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
          _tmpPodcastTimestampText = null;
        } else {
          _tmpPodcastTimestampText = _cursor.getString(_cursorIndexOfPodcastTimestampText);
        }
        final String _tmpPodcastPublished;
        if (_cursor.isNull(_cursorIndexOfPodcastPublished)) {
          _tmpPodcastPublished = null;
        } else {
          _tmpPodcastPublished = _cursor.getString(_cursorIndexOfPodcastPublished);
        }
        final String _tmpPodcastTimestamp;
        if (_cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
          _tmpPodcastTimestamp = null;
        } else {
          _tmpPodcastTimestamp = _cursor.getString(_cursorIndexOfPodcastTimestamp);
        }
        final String _tmpPodcastStatus;
        if (_cursor.isNull(_cursorIndexOfPodcastStatus)) {
          _tmpPodcastStatus = null;
        } else {
          _tmpPodcastStatus = _cursor.getString(_cursorIndexOfPodcastStatus);
        }
        final String _tmpEdited;
        if (_cursor.isNull(_cursorIndexOfEdited)) {
          _tmpEdited = null;
        } else {
          _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
        }
        final String _tmpPodcastCounterWww;
        if (_cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
          _tmpPodcastCounterWww = null;
        } else {
          _tmpPodcastCounterWww = _cursor.getString(_cursorIndexOfPodcastCounterWww);
        }
        final String _tmpPodcastCounterMobile;
        if (_cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
          _tmpPodcastCounterMobile = null;
        } else {
          _tmpPodcastCounterMobile = _cursor.getString(_cursorIndexOfPodcastCounterMobile);
        }
        final String _tmpPodcastCounter;
        if (_cursor.isNull(_cursorIndexOfPodcastCounter)) {
          _tmpPodcastCounter = null;
        } else {
          _tmpPodcastCounter = _cursor.getString(_cursorIndexOfPodcastCounter);
        }
        final String _tmpSeriesName;
        if (_cursor.isNull(_cursorIndexOfSeriesName)) {
          _tmpSeriesName = null;
        } else {
          _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        }
        final String _tmpPodcastSquareImg;
        if (_cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
          _tmpPodcastSquareImg = null;
        } else {
          _tmpPodcastSquareImg = _cursor.getString(_cursorIndexOfPodcastSquareImg);
        }
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpContentSource;
        if (_cursor.isNull(_cursorIndexOfContentSource)) {
          _tmpContentSource = null;
        } else {
          _tmpContentSource = _cursor.getString(_cursorIndexOfContentSource);
        }
        final String _tmpDownloadPath;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmpDownloadPath = null;
        } else {
          _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        final String _tmpPodcastFree;
        if (_cursor.isNull(_cursorIndexOfPodcastFree)) {
          _tmpPodcastFree = null;
        } else {
          _tmpPodcastFree = _cursor.getString(_cursorIndexOfPodcastFree);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGuests)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGuests);
        }
        // The guest text is handed to jsonToGuests even when it is null, so what a row with NULL
        // guests yields, an empty list or null, is decided by the converter alone.
        final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLeaders)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLeaders);
        }
        final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
        final Long _tmp_2;
        // The date column is read with getLong only when not NULL, because a NULL read as a long
        // would turn into 0 and then into a real Date instead of null.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        // fromTimestamp receives a boxed Long that may be null and produces the entity's Date
        // field.
        final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfState);
        }
        // toState turns the stored text, possibly null, back into a DownloadState; text that no
        // state corresponds to is handled by the converter, not here.
        final DownloadState _tmpState = statusConverter.toState(_tmp_3);
        // Arguments are positional and must follow the entity constructor's parameter order
        // exactly; since most are Strings, swapping two of them would compile and silently put
        // values in the wrong fields.
        _item = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so a converter
      // exception in the middle of the loop still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that re-runs the select-all query whenever the DownloadPodcastDbEntity
   * table is invalidated while the LiveData is active.
   */
  @Override
  public LiveData<List<DownloadPodcastDbEntity>> getAllListLiveData() {
    // Same query as getAllList, only in lower case; it likewise has no ORDER BY, so each emitted
    // list may come in any order.
    final String _sql = "select * from DownloadPodcastDbEntity";
    // The query is acquired once here and reused by every run of the callable; it is not released
    // after each run because the next refresh needs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the table whose changes trigger a refresh, and false means the callable is
    // not wrapped in a transaction; Room runs the callable on its query executor and posts the
    // result to observers.
    return db.getInvalidationTracker().createLiveData(new String[]{"DownloadPodcastDbEntity"}, false, new Callable<List<DownloadPodcastDbEntity>>() {
      @Override
      public List<DownloadPodcastDbEntity> call() throws Exception {
        // There is no assertNotSuspendingTransaction here, because this code runs on Room's
        // executor rather than on the thread that called getAllListLiveData.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(_cursor, "idPodcast");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published_text");
          final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_emission_text");
          final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_img");
          final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_size");
          final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_time");
          final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_audio");
          final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp_text");
          final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published");
          final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp");
          final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_status");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_www");
          final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_mobile");
          final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter");
          final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
          final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_square_img");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "content_source");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
          final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_free");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "guests");
          final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "leaders");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // Each refresh builds a brand-new list, so observers get a fresh object on every table
          // change instead of a modified earlier one.
          final List<DownloadPodcastDbEntity> _result = new ArrayList<DownloadPodcastDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadPodcastDbEntity _item;
            final String _tmpIdPodcast;
            if (_cursor.isNull(_cursorIndexOfIdPodcast)) {
              _tmpIdPodcast = null;
            } else {
              _tmpIdPodcast = _cursor.getString(_cursorIndexOfIdPodcast);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPodcastPublishedText;
            if (_cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
              _tmpPodcastPublishedText = null;
            } else {
              _tmpPodcastPublishedText = _cursor.getString(_cursorIndexOfPodcastPublishedText);
            }
            final String _tmpPodcastEmissionText;
            if (_cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
              _tmpPodcastEmissionText = null;
            } else {
              _tmpPodcastEmissionText = _cursor.getString(_cursorIndexOfPodcastEmissionText);
            }
            final String _tmpPodcastImg;
            if (_cursor.isNull(_cursorIndexOfPodcastImg)) {
              _tmpPodcastImg = null;
            } else {
              _tmpPodcastImg = _cursor.getString(_cursorIndexOfPodcastImg);
            }
            final String _tmpPodcastSize;
            if (_cursor.isNull(_cursorIndexOfPodcastSize)) {
              _tmpPodcastSize = null;
            } else {
              _tmpPodcastSize = _cursor.getString(_cursorIndexOfPodcastSize);
            }
            final String _tmpPodcastTime;
            if (_cursor.isNull(_cursorIndexOfPodcastTime)) {
              _tmpPodcastTime = null;
            } else {
              _tmpPodcastTime = _cursor.getString(_cursorIndexOfPodcastTime);
            }
            final String _tmpPodcastAudio;
            if (_cursor.isNull(_cursorIndexOfPodcastAudio)) {
              _tmpPodcastAudio = null;
            } else {
              _tmpPodcastAudio = _cursor.getString(_cursorIndexOfPodcastAudio);
            }
            final String _tmpPodcastTimestampText;
            if (_cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
              _tmpPodcastTimestampText = null;
            } else {
              _tmpPodcastTimestampText = _cursor.getString(_cursorIndexOfPodcastTimestampText);
            }
            final String _tmpPodcastPublished;
            if (_cursor.isNull(_cursorIndexOfPodcastPublished)) {
              _tmpPodcastPublished = null;
            } else {
              _tmpPodcastPublished = _cursor.getString(_cursorIndexOfPodcastPublished);
            }
            final String _tmpPodcastTimestamp;
            if (_cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
              _tmpPodcastTimestamp = null;
            } else {
              _tmpPodcastTimestamp = _cursor.getString(_cursorIndexOfPodcastTimestamp);
            }
            final String _tmpPodcastStatus;
            if (_cursor.isNull(_cursorIndexOfPodcastStatus)) {
              _tmpPodcastStatus = null;
            } else {
              _tmpPodcastStatus = _cursor.getString(_cursorIndexOfPodcastStatus);
            }
            final String _tmpEdited;
            if (_cursor.isNull(_cursorIndexOfEdited)) {
              _tmpEdited = null;
            } else {
              _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
            }
            final String _tmpPodcastCounterWww;
            if (_cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
              _tmpPodcastCounterWww = null;
            } else {
              _tmpPodcastCounterWww = _cursor.getString(_cursorIndexOfPodcastCounterWww);
            }
            final String _tmpPodcastCounterMobile;
            if (_cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
              _tmpPodcastCounterMobile = null;
            } else {
              _tmpPodcastCounterMobile = _cursor.getString(_cursorIndexOfPodcastCounterMobile);
            }
            final String _tmpPodcastCounter;
            if (_cursor.isNull(_cursorIndexOfPodcastCounter)) {
              _tmpPodcastCounter = null;
            } else {
              _tmpPodcastCounter = _cursor.getString(_cursorIndexOfPodcastCounter);
            }
            final String _tmpSeriesName;
            if (_cursor.isNull(_cursorIndexOfSeriesName)) {
              _tmpSeriesName = null;
            } else {
              _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
            }
            final String _tmpPodcastSquareImg;
            if (_cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
              _tmpPodcastSquareImg = null;
            } else {
              _tmpPodcastSquareImg = _cursor.getString(_cursorIndexOfPodcastSquareImg);
            }
            final String _tmpSeriesId;
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpContentSource;
            if (_cursor.isNull(_cursorIndexOfContentSource)) {
              _tmpContentSource = null;
            } else {
              _tmpContentSource = _cursor.getString(_cursorIndexOfContentSource);
            }
            final String _tmpDownloadPath;
            if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
              _tmpDownloadPath = null;
            } else {
              _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
            }
            final String _tmpPodcastFree;
            if (_cursor.isNull(_cursorIndexOfPodcastFree)) {
              _tmpPodcastFree = null;
            } else {
              _tmpPodcastFree = _cursor.getString(_cursorIndexOfPodcastFree);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGuests)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGuests);
            }
            final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLeaders)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLeaders);
            }
            final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfState);
            }
            final DownloadState _tmpState = statusConverter.toState(_tmp_3);
            _item = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object must outlive the run so
          // later refreshes can execute it.
          _cursor.close();
        }
      }

      // The pooled query is released when the callable object is finalized by the garbage
      // collector, which ties the query's lifetime to the LiveData that holds the callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns, as a blocking call, only rows whose state column is NULL or holds exactly
   * 'Completed'; all columns are rebuilt as in getAllList.
   */
  @Override
  public List<DownloadPodcastDbEntity> getAllDownloadedList() {
    // The comparison is exact and case-sensitive text matching, so a state stored as 'completed'
    // or 'Completed ' would not match; NULL state is included on purpose by the IS NULL branch.
    final String _sql = "SELECT * FROM DownloadPodcastDbEntity WHERE (state IS NULL OR state = 'Completed')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after acquiring the query, but the query is only released in the finally block
    // below, which this check comes before; if it throws, the pooled query is not returned.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(_cursor, "idPodcast");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published_text");
      final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_emission_text");
      final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_img");
      final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_size");
      final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_time");
      final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_audio");
      final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp_text");
      final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published");
      final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp");
      final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_status");
      final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_www");
      final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_mobile");
      final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter");
      final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
      final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_square_img");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "content_source");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
      final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_free");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "guests");
      final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "leaders");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // Sized from the filtered cursor, so the capacity equals the number of downloaded rows, not
      // the whole table.
      final List<DownloadPodcastDbEntity> _result = new ArrayList<DownloadPodcastDbEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadPodcastDbEntity _item;
        final String _tmpIdPodcast;
        if (_cursor.isNull(_cursorIndexOfIdPodcast)) {
          _tmpIdPodcast = null;
        } else {
          _tmpIdPodcast = _cursor.getString(_cursorIndexOfIdPodcast);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpPodcastPublishedText;
        if (_cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
          _tmpPodcastPublishedText = null;
        } else {
          _tmpPodcastPublishedText = _cursor.getString(_cursorIndexOfPodcastPublishedText);
        }
        final String _tmpPodcastEmissionText;
        if (_cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
          _tmpPodcastEmissionText = null;
        } else {
          _tmpPodcastEmissionText = _cursor.getString(_cursorIndexOfPodcastEmissionText);
        }
        final String _tmpPodcastImg;
        if (_cursor.isNull(_cursorIndexOfPodcastImg)) {
          _tmpPodcastImg = null;
        } else {
          _tmpPodcastImg = _cursor.getString(_cursorIndexOfPodcastImg);
        }
        final String _tmpPodcastSize;
        if (_cursor.isNull(_cursorIndexOfPodcastSize)) {
          _tmpPodcastSize = null;
        } else {
          _tmpPodcastSize = _cursor.getString(_cursorIndexOfPodcastSize);
        }
        final String _tmpPodcastTime;
        if (_cursor.isNull(_cursorIndexOfPodcastTime)) {
          _tmpPodcastTime = null;
        } else {
          _tmpPodcastTime = _cursor.getString(_cursorIndexOfPodcastTime);
        }
        final String _tmpPodcastAudio;
        if (_cursor.isNull(_cursorIndexOfPodcastAudio)) {
          _tmpPodcastAudio = null;
        } else {
          _tmpPodcastAudio = _cursor.getString(_cursorIndexOfPodcastAudio);
        }
        final String _tmpPodcastTimestampText;
        if (_cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
          _tmpPodcastTimestampText = null;
        } else {
          _tmpPodcastTimestampText = _cursor.getString(_cursorIndexOfPodcastTimestampText);
        }
        final String _tmpPodcastPublished;
        if (_cursor.isNull(_cursorIndexOfPodcastPublished)) {
          _tmpPodcastPublished = null;
        } else {
          _tmpPodcastPublished = _cursor.getString(_cursorIndexOfPodcastPublished);
        }
        final String _tmpPodcastTimestamp;
        if (_cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
          _tmpPodcastTimestamp = null;
        } else {
          _tmpPodcastTimestamp = _cursor.getString(_cursorIndexOfPodcastTimestamp);
        }
        final String _tmpPodcastStatus;
        if (_cursor.isNull(_cursorIndexOfPodcastStatus)) {
          _tmpPodcastStatus = null;
        } else {
          _tmpPodcastStatus = _cursor.getString(_cursorIndexOfPodcastStatus);
        }
        final String _tmpEdited;
        if (_cursor.isNull(_cursorIndexOfEdited)) {
          _tmpEdited = null;
        } else {
          _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
        }
        final String _tmpPodcastCounterWww;
        if (_cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
          _tmpPodcastCounterWww = null;
        } else {
          _tmpPodcastCounterWww = _cursor.getString(_cursorIndexOfPodcastCounterWww);
        }
        final String _tmpPodcastCounterMobile;
        if (_cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
          _tmpPodcastCounterMobile = null;
        } else {
          _tmpPodcastCounterMobile = _cursor.getString(_cursorIndexOfPodcastCounterMobile);
        }
        final String _tmpPodcastCounter;
        if (_cursor.isNull(_cursorIndexOfPodcastCounter)) {
          _tmpPodcastCounter = null;
        } else {
          _tmpPodcastCounter = _cursor.getString(_cursorIndexOfPodcastCounter);
        }
        final String _tmpSeriesName;
        if (_cursor.isNull(_cursorIndexOfSeriesName)) {
          _tmpSeriesName = null;
        } else {
          _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        }
        final String _tmpPodcastSquareImg;
        if (_cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
          _tmpPodcastSquareImg = null;
        } else {
          _tmpPodcastSquareImg = _cursor.getString(_cursorIndexOfPodcastSquareImg);
        }
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpContentSource;
        if (_cursor.isNull(_cursorIndexOfContentSource)) {
          _tmpContentSource = null;
        } else {
          _tmpContentSource = _cursor.getString(_cursorIndexOfContentSource);
        }
        final String _tmpDownloadPath;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmpDownloadPath = null;
        } else {
          _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        final String _tmpPodcastFree;
        if (_cursor.isNull(_cursorIndexOfPodcastFree)) {
          _tmpPodcastFree = null;
        } else {
          _tmpPodcastFree = _cursor.getString(_cursorIndexOfPodcastFree);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGuests)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGuests);
        }
        final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLeaders)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLeaders);
        }
        final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfState);
        }
        final DownloadState _tmpState = statusConverter.toState(_tmp_3);
        // Same constructor call and argument order as in the other readers; each row becomes an
        // independent entity object.
        _item = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the pooled zero-argument query to the pool for later acquire calls.
      _statement.release();
    }
  }

  /**
   * LiveData form of the downloaded-only query; it refreshes on any change to the table, including
   * changes to rows that do not pass the state filter.
   */
  @Override
  public LiveData<List<DownloadPodcastDbEntity>> getAllDownloadedLiveData() {
    // Same filter as getAllDownloadedList: NULL or 'Completed' state, with no ordering applied.
    final String _sql = "select * from DownloadPodcastDbEntity WHERE (state IS NULL OR state = 'Completed')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A state change on one row, for example from an in-progress value to 'Completed', invalidates
    // the table and causes this list to be re-queried and re-emitted with that row included.
    return db.getInvalidationTracker().createLiveData(new String[]{"DownloadPodcastDbEntity"}, false, new Callable<List<DownloadPodcastDbEntity>>() {
      @Override
      public List<DownloadPodcastDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(_cursor, "idPodcast");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published_text");
          final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_emission_text");
          final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_img");
          final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_size");
          final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_time");
          final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_audio");
          final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp_text");
          final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published");
          final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp");
          final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_status");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_www");
          final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_mobile");
          final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter");
          final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
          final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_square_img");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "content_source");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
          final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_free");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "guests");
          final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "leaders");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // An empty result gives an empty list to observers, not null, since the list is created
          // before the loop.
          final List<DownloadPodcastDbEntity> _result = new ArrayList<DownloadPodcastDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadPodcastDbEntity _item;
            final String _tmpIdPodcast;
            if (_cursor.isNull(_cursorIndexOfIdPodcast)) {
              _tmpIdPodcast = null;
            } else {
              _tmpIdPodcast = _cursor.getString(_cursorIndexOfIdPodcast);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPodcastPublishedText;
            if (_cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
              _tmpPodcastPublishedText = null;
            } else {
              _tmpPodcastPublishedText = _cursor.getString(_cursorIndexOfPodcastPublishedText);
            }
            final String _tmpPodcastEmissionText;
            if (_cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
              _tmpPodcastEmissionText = null;
            } else {
              _tmpPodcastEmissionText = _cursor.getString(_cursorIndexOfPodcastEmissionText);
            }
            final String _tmpPodcastImg;
            if (_cursor.isNull(_cursorIndexOfPodcastImg)) {
              _tmpPodcastImg = null;
            } else {
              _tmpPodcastImg = _cursor.getString(_cursorIndexOfPodcastImg);
            }
            final String _tmpPodcastSize;
            if (_cursor.isNull(_cursorIndexOfPodcastSize)) {
              _tmpPodcastSize = null;
            } else {
              _tmpPodcastSize = _cursor.getString(_cursorIndexOfPodcastSize);
            }
            final String _tmpPodcastTime;
            if (_cursor.isNull(_cursorIndexOfPodcastTime)) {
              _tmpPodcastTime = null;
            } else {
              _tmpPodcastTime = _cursor.getString(_cursorIndexOfPodcastTime);
            }
            final String _tmpPodcastAudio;
            if (_cursor.isNull(_cursorIndexOfPodcastAudio)) {
              _tmpPodcastAudio = null;
            } else {
              _tmpPodcastAudio = _cursor.getString(_cursorIndexOfPodcastAudio);
            }
            final String _tmpPodcastTimestampText;
            if (_cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
              _tmpPodcastTimestampText = null;
            } else {
              _tmpPodcastTimestampText = _cursor.getString(_cursorIndexOfPodcastTimestampText);
            }
            final String _tmpPodcastPublished;
            if (_cursor.isNull(_cursorIndexOfPodcastPublished)) {
              _tmpPodcastPublished = null;
            } else {
              _tmpPodcastPublished = _cursor.getString(_cursorIndexOfPodcastPublished);
            }
            final String _tmpPodcastTimestamp;
            if (_cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
              _tmpPodcastTimestamp = null;
            } else {
              _tmpPodcastTimestamp = _cursor.getString(_cursorIndexOfPodcastTimestamp);
            }
            final String _tmpPodcastStatus;
            if (_cursor.isNull(_cursorIndexOfPodcastStatus)) {
              _tmpPodcastStatus = null;
            } else {
              _tmpPodcastStatus = _cursor.getString(_cursorIndexOfPodcastStatus);
            }
            final String _tmpEdited;
            if (_cursor.isNull(_cursorIndexOfEdited)) {
              _tmpEdited = null;
            } else {
              _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
            }
            final String _tmpPodcastCounterWww;
            if (_cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
              _tmpPodcastCounterWww = null;
            } else {
              _tmpPodcastCounterWww = _cursor.getString(_cursorIndexOfPodcastCounterWww);
            }
            final String _tmpPodcastCounterMobile;
            if (_cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
              _tmpPodcastCounterMobile = null;
            } else {
              _tmpPodcastCounterMobile = _cursor.getString(_cursorIndexOfPodcastCounterMobile);
            }
            final String _tmpPodcastCounter;
            if (_cursor.isNull(_cursorIndexOfPodcastCounter)) {
              _tmpPodcastCounter = null;
            } else {
              _tmpPodcastCounter = _cursor.getString(_cursorIndexOfPodcastCounter);
            }
            final String _tmpSeriesName;
            if (_cursor.isNull(_cursorIndexOfSeriesName)) {
              _tmpSeriesName = null;
            } else {
              _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
            }
            final String _tmpPodcastSquareImg;
            if (_cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
              _tmpPodcastSquareImg = null;
            } else {
              _tmpPodcastSquareImg = _cursor.getString(_cursorIndexOfPodcastSquareImg);
            }
            final String _tmpSeriesId;
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpContentSource;
            if (_cursor.isNull(_cursorIndexOfContentSource)) {
              _tmpContentSource = null;
            } else {
              _tmpContentSource = _cursor.getString(_cursorIndexOfContentSource);
            }
            final String _tmpDownloadPath;
            if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
              _tmpDownloadPath = null;
            } else {
              _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
            }
            final String _tmpPodcastFree;
            if (_cursor.isNull(_cursorIndexOfPodcastFree)) {
              _tmpPodcastFree = null;
            } else {
              _tmpPodcastFree = _cursor.getString(_cursorIndexOfPodcastFree);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGuests)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGuests);
            }
            final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLeaders)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLeaders);
            }
            final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfState);
            }
            final DownloadState _tmpState = statusConverter.toState(_tmp_3);
            _item = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed each time, while the pooled query stays alive for the next
          // refresh.
          _cursor.close();
        }
      }

      // Releases the single shared query only when the callable itself is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one podcast by idPodcast and returns it or null, on the calling thread.
   */
  @Override
  public DownloadPodcastDbEntity get(String id) {
    // The id is passed as a bound parameter rather than concatenated into the SQL, so quotes or
    // other characters in the id cannot change the query.
    final String _sql = "select * from DownloadPodcastDbEntity where idPodcast = ?";
    // The second argument reserves one parameter slot in the pooled query, matching the single
    // question mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and idPodcast = NULL matches no row, so get(null) returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(_cursor, "idPodcast");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published_text");
      final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_emission_text");
      final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_img");
      final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_size");
      final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_time");
      final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_audio");
      final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp_text");
      final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published");
      final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp");
      final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_status");
      final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_www");
      final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_mobile");
      final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter");
      final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
      final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_square_img");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "content_source");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
      final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_free");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "guests");
      final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "leaders");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final DownloadPodcastDbEntity _result;
      // Only the first row is read; if several rows shared an idPodcast, the rest would be
      // ignored, and an empty result leads to null.
      if(_cursor.moveToFirst()) {
        final String _tmpIdPodcast;
        if (_cursor.isNull(_cursorIndexOfIdPodcast)) {
          _tmpIdPodcast = null;
        } else {
          _tmpIdPodcast = _cursor.getString(_cursorIndexOfIdPodcast);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpPodcastPublishedText;
        if (_cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
          _tmpPodcastPublishedText = null;
        } else {
          _tmpPodcastPublishedText = _cursor.getString(_cursorIndexOfPodcastPublishedText);
        }
        final String _tmpPodcastEmissionText;
        if (_cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
          _tmpPodcastEmissionText = null;
        } else {
          _tmpPodcastEmissionText = _cursor.getString(_cursorIndexOfPodcastEmissionText);
        }
        final String _tmpPodcastImg;
        if (_cursor.isNull(_cursorIndexOfPodcastImg)) {
          _tmpPodcastImg = null;
        } else {
          _tmpPodcastImg = _cursor.getString(_cursorIndexOfPodcastImg);
        }
        final String _tmpPodcastSize;
        if (_cursor.isNull(_cursorIndexOfPodcastSize)) {
          _tmpPodcastSize = null;
        } else {
          _tmpPodcastSize = _cursor.getString(_cursorIndexOfPodcastSize);
        }
        final String _tmpPodcastTime;
        if (_cursor.isNull(_cursorIndexOfPodcastTime)) {
          _tmpPodcastTime = null;
        } else {
          _tmpPodcastTime = _cursor.getString(_cursorIndexOfPodcastTime);
        }
        final String _tmpPodcastAudio;
        if (_cursor.isNull(_cursorIndexOfPodcastAudio)) {
          _tmpPodcastAudio = null;
        } else {
          _tmpPodcastAudio = _cursor.getString(_cursorIndexOfPodcastAudio);
        }
        final String _tmpPodcastTimestampText;
        if (_cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
          _tmpPodcastTimestampText = null;
        } else {
          _tmpPodcastTimestampText = _cursor.getString(_cursorIndexOfPodcastTimestampText);
        }
        final String _tmpPodcastPublished;
        if (_cursor.isNull(_cursorIndexOfPodcastPublished)) {
          _tmpPodcastPublished = null;
        } else {
          _tmpPodcastPublished = _cursor.getString(_cursorIndexOfPodcastPublished);
        }
        final String _tmpPodcastTimestamp;
        if (_cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
          _tmpPodcastTimestamp = null;
        } else {
          _tmpPodcastTimestamp = _cursor.getString(_cursorIndexOfPodcastTimestamp);
        }
        final String _tmpPodcastStatus;
        if (_cursor.isNull(_cursorIndexOfPodcastStatus)) {
          _tmpPodcastStatus = null;
        } else {
          _tmpPodcastStatus = _cursor.getString(_cursorIndexOfPodcastStatus);
        }
        final String _tmpEdited;
        if (_cursor.isNull(_cursorIndexOfEdited)) {
          _tmpEdited = null;
        } else {
          _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
        }
        final String _tmpPodcastCounterWww;
        if (_cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
          _tmpPodcastCounterWww = null;
        } else {
          _tmpPodcastCounterWww = _cursor.getString(_cursorIndexOfPodcastCounterWww);
        }
        final String _tmpPodcastCounterMobile;
        if (_cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
          _tmpPodcastCounterMobile = null;
        } else {
          _tmpPodcastCounterMobile = _cursor.getString(_cursorIndexOfPodcastCounterMobile);
        }
        final String _tmpPodcastCounter;
        if (_cursor.isNull(_cursorIndexOfPodcastCounter)) {
          _tmpPodcastCounter = null;
        } else {
          _tmpPodcastCounter = _cursor.getString(_cursorIndexOfPodcastCounter);
        }
        final String _tmpSeriesName;
        if (_cursor.isNull(_cursorIndexOfSeriesName)) {
          _tmpSeriesName = null;
        } else {
          _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        }
        final String _tmpPodcastSquareImg;
        if (_cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
          _tmpPodcastSquareImg = null;
        } else {
          _tmpPodcastSquareImg = _cursor.getString(_cursorIndexOfPodcastSquareImg);
        }
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpContentSource;
        if (_cursor.isNull(_cursorIndexOfContentSource)) {
          _tmpContentSource = null;
        } else {
          _tmpContentSource = _cursor.getString(_cursorIndexOfContentSource);
        }
        final String _tmpDownloadPath;
        if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
          _tmpDownloadPath = null;
        } else {
          _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        }
        final String _tmpPodcastFree;
        if (_cursor.isNull(_cursorIndexOfPodcastFree)) {
          _tmpPodcastFree = null;
        } else {
          _tmpPodcastFree = _cursor.getString(_cursorIndexOfPodcastFree);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGuests)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGuests);
        }
        final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLeaders)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLeaders);
        }
        final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfState);
        }
        final DownloadState _tmpState = statusConverter.toState(_tmp_3);
        _result = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
      } else {
        // null signals that no row has this id, so callers must check before using the result.
        _result = null;
      }
      // The entity is fully built before the cursor closes, so it stays valid after return.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of a single entity by id; it re-queries on any table change and emits null when the
   * row is absent or has been deleted.
   */
  @Override
  public LiveData<DownloadPodcastDbEntity> getLiveData(String id) {
    final String _sql = "select * from DownloadPodcastDbEntity where idPodcast = ?";
    // The id is bound once, at creation, so this LiveData always tracks the same id; watching
    // another id requires a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Registers for the whole table, so inserts or deletes of unrelated podcasts also re-run this
    // lookup and re-emit the same row.
    return db.getInvalidationTracker().createLiveData(new String[]{"DownloadPodcastDbEntity"}, false, new Callable<DownloadPodcastDbEntity>() {
      @Override
      public DownloadPodcastDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(_cursor, "idPodcast");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published_text");
          final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_emission_text");
          final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_img");
          final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_size");
          final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_time");
          final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_audio");
          final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp_text");
          final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_published");
          final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_timestamp");
          final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_status");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_www");
          final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter_mobile");
          final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_counter");
          final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
          final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_square_img");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "content_source");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "download_path");
          final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_free");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "guests");
          final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "leaders");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final DownloadPodcastDbEntity _result;
          // When the row has been deleted since the last run, moveToFirst fails and observers
          // receive null.
          if(_cursor.moveToFirst()) {
            final String _tmpIdPodcast;
            if (_cursor.isNull(_cursorIndexOfIdPodcast)) {
              _tmpIdPodcast = null;
            } else {
              _tmpIdPodcast = _cursor.getString(_cursorIndexOfIdPodcast);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPodcastPublishedText;
            if (_cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
              _tmpPodcastPublishedText = null;
            } else {
              _tmpPodcastPublishedText = _cursor.getString(_cursorIndexOfPodcastPublishedText);
            }
            final String _tmpPodcastEmissionText;
            if (_cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
              _tmpPodcastEmissionText = null;
            } else {
              _tmpPodcastEmissionText = _cursor.getString(_cursorIndexOfPodcastEmissionText);
            }
            final String _tmpPodcastImg;
            if (_cursor.isNull(_cursorIndexOfPodcastImg)) {
              _tmpPodcastImg = null;
            } else {
              _tmpPodcastImg = _cursor.getString(_cursorIndexOfPodcastImg);
            }
            final String _tmpPodcastSize;
            if (_cursor.isNull(_cursorIndexOfPodcastSize)) {
              _tmpPodcastSize = null;
            } else {
              _tmpPodcastSize = _cursor.getString(_cursorIndexOfPodcastSize);
            }
            final String _tmpPodcastTime;
            if (_cursor.isNull(_cursorIndexOfPodcastTime)) {
              _tmpPodcastTime = null;
            } else {
              _tmpPodcastTime = _cursor.getString(_cursorIndexOfPodcastTime);
            }
            final String _tmpPodcastAudio;
            if (_cursor.isNull(_cursorIndexOfPodcastAudio)) {
              _tmpPodcastAudio = null;
            } else {
              _tmpPodcastAudio = _cursor.getString(_cursorIndexOfPodcastAudio);
            }
            final String _tmpPodcastTimestampText;
            if (_cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
              _tmpPodcastTimestampText = null;
            } else {
              _tmpPodcastTimestampText = _cursor.getString(_cursorIndexOfPodcastTimestampText);
            }
            final String _tmpPodcastPublished;
            if (_cursor.isNull(_cursorIndexOfPodcastPublished)) {
              _tmpPodcastPublished = null;
            } else {
              _tmpPodcastPublished = _cursor.getString(_cursorIndexOfPodcastPublished);
            }
            final String _tmpPodcastTimestamp;
            if (_cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
              _tmpPodcastTimestamp = null;
            } else {
              _tmpPodcastTimestamp = _cursor.getString(_cursorIndexOfPodcastTimestamp);
            }
            final String _tmpPodcastStatus;
            if (_cursor.isNull(_cursorIndexOfPodcastStatus)) {
              _tmpPodcastStatus = null;
            } else {
              _tmpPodcastStatus = _cursor.getString(_cursorIndexOfPodcastStatus);
            }
            final String _tmpEdited;
            if (_cursor.isNull(_cursorIndexOfEdited)) {
              _tmpEdited = null;
            } else {
              _tmpEdited = _cursor.getString(_cursorIndexOfEdited);
            }
            final String _tmpPodcastCounterWww;
            if (_cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
              _tmpPodcastCounterWww = null;
            } else {
              _tmpPodcastCounterWww = _cursor.getString(_cursorIndexOfPodcastCounterWww);
            }
            final String _tmpPodcastCounterMobile;
            if (_cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
              _tmpPodcastCounterMobile = null;
            } else {
              _tmpPodcastCounterMobile = _cursor.getString(_cursorIndexOfPodcastCounterMobile);
            }
            final String _tmpPodcastCounter;
            if (_cursor.isNull(_cursorIndexOfPodcastCounter)) {
              _tmpPodcastCounter = null;
            } else {
              _tmpPodcastCounter = _cursor.getString(_cursorIndexOfPodcastCounter);
            }
            final String _tmpSeriesName;
            if (_cursor.isNull(_cursorIndexOfSeriesName)) {
              _tmpSeriesName = null;
            } else {
              _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
            }
            final String _tmpPodcastSquareImg;
            if (_cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
              _tmpPodcastSquareImg = null;
            } else {
              _tmpPodcastSquareImg = _cursor.getString(_cursorIndexOfPodcastSquareImg);
            }
            final String _tmpSeriesId;
            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
              _tmpSeriesId = null;
            } else {
              _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpContentSource;
            if (_cursor.isNull(_cursorIndexOfContentSource)) {
              _tmpContentSource = null;
            } else {
              _tmpContentSource = _cursor.getString(_cursorIndexOfContentSource);
            }
            final String _tmpDownloadPath;
            if (_cursor.isNull(_cursorIndexOfDownloadPath)) {
              _tmpDownloadPath = null;
            } else {
              _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
            }
            final String _tmpPodcastFree;
            if (_cursor.isNull(_cursorIndexOfPodcastFree)) {
              _tmpPodcastFree = null;
            } else {
              _tmpPodcastFree = _cursor.getString(_cursorIndexOfPodcastFree);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGuests)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGuests);
            }
            final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLeaders)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLeaders);
            }
            final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfState);
            }
            final DownloadState _tmpState = statusConverter.toState(_tmp_3);
            _result = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
          } else {
            // A null result is still emitted, so an observer sees the disappearance of the row
            // rather than keeping the last value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other LiveData readers, the bound single-argument query is released only at
      // finalization of the callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns how many rows have the given idPodcast; callers can use a result above zero to test
   * existence without building an entity.
   */
  @Override
  public int countItems(String idPodcast) {
    // count(*) over the id filter; with a null id the filter matches nothing and the count is 0.
    final String _sql = "select count(*) from DownloadPodcastDbEntity where idPodcast = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (idPodcast == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, idPodcast);
    }
    // Called after binding but before the query runs and before the try block that releases it.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count without GROUP BY always yields exactly one row, so the 0 fallback
      // covers only a cursor that unexpectedly has no row.
      if(_cursor.moveToFirst()) {
        // The count is the single column at index 0; for an existing id this is normally 1, or 0
        // for an unknown one.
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

  /**
   * LiveData form of the count; the emitted value is an Integer that can be null, unlike the int
   * from countItems.
   */
  @Override
  public LiveData<Integer> countItemsLiveData(String idPodcast) {
    final String _sql = "select count(*) from DownloadPodcastDbEntity where idPodcast = ?";
    // Bound once to the given id, so the LiveData follows that id for its whole lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (idPodcast == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, idPodcast);
    }
    // Re-counts whenever the table is invalidated, so adding or removing the podcast moves the
    // emitted value between 0 and 1.
    return db.getInvalidationTracker().createLiveData(new String[]{"DownloadPodcastDbEntity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Boxed so that both NULL and a missing row can be represented; callers must handle null
          // before unboxing.
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // count(*) itself does not produce NULL, so in practice this branch keeps the number;
            // the check only guards the generic read pattern.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // Only reached if the cursor has no row; observers then receive null rather than 0.
            _result = null;
          }
          return _result;
        } finally {
          // Closed after every run, while the query stays bound and reusable for the next refresh.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Supplies a paging factory over downloaded rows, newest emission first; each data source it
   * creates reads pages of this query with LIMIT and OFFSET.
   */
  @Override
  public DataSource.Factory<Integer, DownloadPodcastDbEntity> getAllDownloadedDataSource() {
    // Rows pass the same state filter as the other downloaded readers and are ordered by
    // datetime(podcast_emission_text) descending. Text that datetime() cannot parse yields NULL,
    // and SQLite ranks NULL below every other value, so under DESC those rows come after all
    // parseable ones; rows with equal keys have no defined order, which can shift items between
    // pages.
    final String _sql = "SELECT * FROM DownloadPodcastDbEntity WHERE (state IS NULL OR state = 'Completed') ORDER BY datetime(podcast_emission_text) DESC";
    // The zero-argument query is acquired once and shared by every data source the factory
    // creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Paging asks the factory for a new data source after the previous one is invalidated, so
    // create may be called many times over the factory's life.
    return new DataSource.Factory<Integer, DownloadPodcastDbEntity>() {
      @Override
      public LimitOffsetDataSource<DownloadPodcastDbEntity> create() {
        // false means pages are not loaded inside a transaction; true registers the table observer
        // immediately, so a change to the named table invalidates this data source and triggers a
        // fresh create.
        return new LimitOffsetDataSource<DownloadPodcastDbEntity>(db, _statement, false, true, "DownloadPodcastDbEntity") {
          @Override
          public List<DownloadPodcastDbEntity> convertRows(Cursor cursor) {
            // Column indexes are resolved per page, since each page arrives as a new cursor.
            final int _cursorIndexOfIdPodcast = CursorUtil.getColumnIndexOrThrow(cursor, "idPodcast");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfPodcastPublishedText = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_published_text");
            final int _cursorIndexOfPodcastEmissionText = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_emission_text");
            final int _cursorIndexOfPodcastImg = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_img");
            final int _cursorIndexOfPodcastSize = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_size");
            final int _cursorIndexOfPodcastTime = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_time");
            final int _cursorIndexOfPodcastAudio = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_audio");
            final int _cursorIndexOfPodcastTimestampText = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_timestamp_text");
            final int _cursorIndexOfPodcastPublished = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_published");
            final int _cursorIndexOfPodcastTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_timestamp");
            final int _cursorIndexOfPodcastStatus = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_status");
            final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(cursor, "edited");
            final int _cursorIndexOfPodcastCounterWww = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_counter_www");
            final int _cursorIndexOfPodcastCounterMobile = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_counter_mobile");
            final int _cursorIndexOfPodcastCounter = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_counter");
            final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(cursor, "series_name");
            final int _cursorIndexOfPodcastSquareImg = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_square_img");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(cursor, "content_source");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(cursor, "download_path");
            final int _cursorIndexOfPodcastFree = CursorUtil.getColumnIndexOrThrow(cursor, "podcast_free");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            final int _cursorIndexOfGuests = CursorUtil.getColumnIndexOrThrow(cursor, "guests");
            final int _cursorIndexOfLeaders = CursorUtil.getColumnIndexOrThrow(cursor, "leaders");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            // Sized to the page's row count, which is at most the page size requested by the
            // paging library.
            final List<DownloadPodcastDbEntity> _result = new ArrayList<DownloadPodcastDbEntity>(cursor.getCount());
            // The page cursor is positioned before its first row, so moveToNext visits each row of
            // the page exactly once in the query's order.
            while(cursor.moveToNext()) {
              final DownloadPodcastDbEntity _item;
              final String _tmpIdPodcast;
              if (cursor.isNull(_cursorIndexOfIdPodcast)) {
                _tmpIdPodcast = null;
              } else {
                _tmpIdPodcast = cursor.getString(_cursorIndexOfIdPodcast);
              }
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpPodcastPublishedText;
              if (cursor.isNull(_cursorIndexOfPodcastPublishedText)) {
                _tmpPodcastPublishedText = null;
              } else {
                _tmpPodcastPublishedText = cursor.getString(_cursorIndexOfPodcastPublishedText);
              }
              final String _tmpPodcastEmissionText;
              if (cursor.isNull(_cursorIndexOfPodcastEmissionText)) {
                _tmpPodcastEmissionText = null;
              } else {
                _tmpPodcastEmissionText = cursor.getString(_cursorIndexOfPodcastEmissionText);
              }
              final String _tmpPodcastImg;
              if (cursor.isNull(_cursorIndexOfPodcastImg)) {
                _tmpPodcastImg = null;
              } else {
                _tmpPodcastImg = cursor.getString(_cursorIndexOfPodcastImg);
              }
              final String _tmpPodcastSize;
              if (cursor.isNull(_cursorIndexOfPodcastSize)) {
                _tmpPodcastSize = null;
              } else {
                _tmpPodcastSize = cursor.getString(_cursorIndexOfPodcastSize);
              }
              final String _tmpPodcastTime;
              if (cursor.isNull(_cursorIndexOfPodcastTime)) {
                _tmpPodcastTime = null;
              } else {
                _tmpPodcastTime = cursor.getString(_cursorIndexOfPodcastTime);
              }
              final String _tmpPodcastAudio;
              if (cursor.isNull(_cursorIndexOfPodcastAudio)) {
                _tmpPodcastAudio = null;
              } else {
                _tmpPodcastAudio = cursor.getString(_cursorIndexOfPodcastAudio);
              }
              final String _tmpPodcastTimestampText;
              if (cursor.isNull(_cursorIndexOfPodcastTimestampText)) {
                _tmpPodcastTimestampText = null;
              } else {
                _tmpPodcastTimestampText = cursor.getString(_cursorIndexOfPodcastTimestampText);
              }
              final String _tmpPodcastPublished;
              if (cursor.isNull(_cursorIndexOfPodcastPublished)) {
                _tmpPodcastPublished = null;
              } else {
                _tmpPodcastPublished = cursor.getString(_cursorIndexOfPodcastPublished);
              }
              final String _tmpPodcastTimestamp;
              if (cursor.isNull(_cursorIndexOfPodcastTimestamp)) {
                _tmpPodcastTimestamp = null;
              } else {
                _tmpPodcastTimestamp = cursor.getString(_cursorIndexOfPodcastTimestamp);
              }
              final String _tmpPodcastStatus;
              if (cursor.isNull(_cursorIndexOfPodcastStatus)) {
                _tmpPodcastStatus = null;
              } else {
                _tmpPodcastStatus = cursor.getString(_cursorIndexOfPodcastStatus);
              }
              final String _tmpEdited;
              if (cursor.isNull(_cursorIndexOfEdited)) {
                _tmpEdited = null;
              } else {
                _tmpEdited = cursor.getString(_cursorIndexOfEdited);
              }
              final String _tmpPodcastCounterWww;
              if (cursor.isNull(_cursorIndexOfPodcastCounterWww)) {
                _tmpPodcastCounterWww = null;
              } else {
                _tmpPodcastCounterWww = cursor.getString(_cursorIndexOfPodcastCounterWww);
              }
              final String _tmpPodcastCounterMobile;
              if (cursor.isNull(_cursorIndexOfPodcastCounterMobile)) {
                _tmpPodcastCounterMobile = null;
              } else {
                _tmpPodcastCounterMobile = cursor.getString(_cursorIndexOfPodcastCounterMobile);
              }
              final String _tmpPodcastCounter;
              if (cursor.isNull(_cursorIndexOfPodcastCounter)) {
                _tmpPodcastCounter = null;
              } else {
                _tmpPodcastCounter = cursor.getString(_cursorIndexOfPodcastCounter);
              }
              final String _tmpSeriesName;
              if (cursor.isNull(_cursorIndexOfSeriesName)) {
                _tmpSeriesName = null;
              } else {
                _tmpSeriesName = cursor.getString(_cursorIndexOfSeriesName);
              }
              final String _tmpPodcastSquareImg;
              if (cursor.isNull(_cursorIndexOfPodcastSquareImg)) {
                _tmpPodcastSquareImg = null;
              } else {
                _tmpPodcastSquareImg = cursor.getString(_cursorIndexOfPodcastSquareImg);
              }
              final String _tmpSeriesId;
              if (cursor.isNull(_cursorIndexOfSeriesId)) {
                _tmpSeriesId = null;
              } else {
                _tmpSeriesId = cursor.getString(_cursorIndexOfSeriesId);
              }
              final String _tmpUserName;
              if (cursor.isNull(_cursorIndexOfUserName)) {
                _tmpUserName = null;
              } else {
                _tmpUserName = cursor.getString(_cursorIndexOfUserName);
              }
              final String _tmpContentSource;
              if (cursor.isNull(_cursorIndexOfContentSource)) {
                _tmpContentSource = null;
              } else {
                _tmpContentSource = cursor.getString(_cursorIndexOfContentSource);
              }
              final String _tmpDownloadPath;
              if (cursor.isNull(_cursorIndexOfDownloadPath)) {
                _tmpDownloadPath = null;
              } else {
                _tmpDownloadPath = cursor.getString(_cursorIndexOfDownloadPath);
              }
              final String _tmpPodcastFree;
              if (cursor.isNull(_cursorIndexOfPodcastFree)) {
                _tmpPodcastFree = null;
              } else {
                _tmpPodcastFree = cursor.getString(_cursorIndexOfPodcastFree);
              }
              final String _tmpCategoryId;
              if (cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
              }
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfGuests)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfGuests);
              }
              // Guests and leaders are deserialized for every row of every page, so large
              // serialized lists make each page load proportionally slower.
              final ArrayList<Guest> _tmpGuests = guestConverter.jsonToGuests(_tmp);
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfLeaders)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfLeaders);
              }
              final ArrayList<Leader> _tmpLeaders = leaderConverter.jsonToLeaders(_tmp_1);
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfDate);
              }
              final Date _tmpDate = dateConverter.fromTimestamp(_tmp_2);
              final String _tmp_3;
              if (cursor.isNull(_cursorIndexOfState)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getString(_cursorIndexOfState);
              }
              final DownloadState _tmpState = statusConverter.toState(_tmp_3);
              // Same positional constructor call as the other readers; keeping all copies
              // identical matters, since a change in one reader alone would make paged items
              // differ from the others.
              _item = new DownloadPodcastDbEntity(_tmpIdPodcast,_tmpName,_tmpDescription,_tmpPodcastPublishedText,_tmpPodcastEmissionText,_tmpPodcastImg,_tmpPodcastSize,_tmpPodcastTime,_tmpPodcastAudio,_tmpPodcastTimestampText,_tmpPodcastPublished,_tmpPodcastTimestamp,_tmpPodcastStatus,_tmpEdited,_tmpPodcastCounterWww,_tmpPodcastCounterMobile,_tmpPodcastCounter,_tmpSeriesName,_tmpPodcastSquareImg,_tmpSeriesId,_tmpUserName,_tmpContentSource,_tmpDownloadPath,_tmpPodcastFree,_tmpCategoryId,_tmpGuests,_tmpLeaders,_tmpDate,_tmpState);
              _result.add(_item);
            }
            // The list becomes the page's items; paging combines consecutive pages in the
            // descending emission order.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Reports which type converters must be supplied from outside; the empty list matches the fact
   * that all four converters are created directly as fields of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
