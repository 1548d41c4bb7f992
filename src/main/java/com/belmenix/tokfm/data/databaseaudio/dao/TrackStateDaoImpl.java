/*
 * Reads, writes and deletes the saved playback state of podcasts in the DOWNLOADINFO table,
 * through the database passed to the constructor. The constructor prepares three reusable
 * statements: an upsert for save and two deletes for removeAll and removePodcast. Each write runs
 * inside its own transaction. The two reads build a one-off query, map each cursor row to a
 * DownloadInfo and release the cursor and the query in finally blocks.
 */
package com.belmenix.tokfm.data.databaseaudio.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the table DOWNLOADINFO of AppDatabaseAudio: one row per podcast id with the
 * position reached (state) and the listening time left (remainingTime, nullable).
 */
public final class TrackStateDaoImpl implements TrackStateDao {
    /**
     * The database that every statement, transaction and query goes through; it also owns the
     * shared statements below.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

    /**
     * A SharedSQLiteStatement keeps one compiled statement for reuse; each acquire must be paired
     * with a release, as removeAll and removePodcast do in finally.
     */
    public final SharedSQLiteStatement __preparedStmtOfRemoveAll;

    public final SharedSQLiteStatement __preparedStmtOfRemovePodcast;

    public TrackStateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes save an upsert: saving an existing id overwrites its row.
                return "INSERT OR REPLACE INTO `DOWNLOADINFO` (`id`,`state`,`remainingTime`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadInfo entity) {
                // id is the NOT NULL primary key, so a null id binds NULL and the insert fails on
                // that constraint instead of writing a row.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // state is a primitive int and cannot be null, so it is bound directly;
                // remainingTime below is a nullable Integer and needs the null branch.
                statement.bindLong(2, entity.getState());
                if (entity.getRemainingTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getRemainingTime());
                }
            }
        };
        this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DOWNLOADINFO";
                return _query;
            }
        };
        this.__preparedStmtOfRemovePodcast = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DOWNLOADINFO where id = ?";
                return _query;
            }
        };
    }

    @Override
    public void save(DownloadInfo downlaodInfo) {
        // Room's check that this blocking call is not made from within a suspending transaction;
        // it throws if it is.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The transaction makes the upsert atomic: if insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls the write back.
            __insertionAdapterOfDownloadInfo.insert(downlaodInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row with this id, or null when none matches.
     */
    @Override
    public DownloadInfo get(String id) {
        final String _sql = "SELECT * FROM DOWNLOADINFO where id = ?";
        // Takes a query object from Room's pool, sized for one argument; the release in the
        // finally block returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final DownloadInfo _result;
        // The query runs without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if a column is missing from the result, rather than reading from index -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRemainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTime");
            // id is the primary key, so at most one row can match and only the first is read. For
            // a row ('p1', 120, NULL) the result is DownloadInfo("p1", 120, null).
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                final Integer _tmpRemainingTime;
                if (_cursor.isNull(_cursorIndexOfRemainingTime)) {
                    _tmpRemainingTime = null;
                } else {
                    _tmpRemainingTime = _cursor.getInt(_cursorIndexOfRemainingTime);
                }
                _result = new DownloadInfo(_tmpId,_tmpState,_tmpRemainingTime);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns every row, or an empty list when the table is empty.
     */
    @Override
    public List<DownloadInfo> getAll() {
        final String _sql = "SELECT * FROM DOWNLOADINFO";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRemainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTime");
            // The list is sized from the cursor count up front; an empty table gives an empty
            // list, never null.
            final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadInfo _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                final Integer _tmpRemainingTime;
                if (_cursor.isNull(_cursorIndexOfRemainingTime)) {
                    _tmpRemainingTime = null;
                } else {
                    _tmpRemainingTime = _cursor.getInt(_cursorIndexOfRemainingTime);
                }
                _item = new DownloadInfo(_tmpId,_tmpState,_tmpRemainingTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void removeAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Returns the number of rows deleted, which is ignored; deleting from an empty
                // table is not an error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the shared statement goes back for reuse even when
            // the transaction fails.
            __preparedStmtOfRemoveAll.release(_stmt);
        }
    }

    @Override
    public void removePodcast(String podcastId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePodcast.acquire();
        // A null podcastId binds NULL, and id = NULL is never true in SQL, so the delete then
        // removes no rows.
        if (podcastId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, podcastId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemovePodcast.release(_stmt);
        }
    }

    /**
     * Returns an empty list because every column is a String or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
