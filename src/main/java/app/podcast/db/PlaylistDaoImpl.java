/*
 * Keeps the ids of the playlist in a one-column Room table and exposes them as pages, as a whole
 * list and as LiveData that reloads after writes. The constructor prepares four reusable
 * statements on the given database: insert, delete by id, delete all, and change of an id. Each
 * write runs in its own transaction, and the two shared statements are lent out by acquire() and
 * must go back through release(). Reads turn every row into an entity through a cursor, keeping a
 * NULL id as null. The blocking methods refuse to run inside a suspending Room transaction.
 */
package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.PlaylistEntity;

import com.belmenix.tokfm.data.api.dao.PlaylistDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the table PlaylistDbEntity, whose only column is the text id: the playlist
 * kept while logged out.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    /**
     * Database shared by the adapters, the statements, the pooled queries and the invalidation
     * tracker behind getAllLiveData.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

    public final EntityDeletionOrUpdateAdapter<PlaylistEntity> __deletionAdapterOfPlaylistEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Compiled UPDATE used by change(): placeholder 1 holds the new id and placeholder 2 the id
     * being replaced.
     */
    public final SharedSQLiteStatement __preparedStmtOfChange;

    public PlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, an id that conflicts with a stored key replaces that row
                // and does not fail.
                return "INSERT OR REPLACE INTO `PlaylistDbEntity` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistEntity entity) {
                // A missing id is bound as SQL NULL rather than passed to bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // Deletion matches by id. An entity with a null id binds NULL, and `id = NULL` is never
        // true in SQL, so no row is removed.
        this.__deletionAdapterOfPlaylistEntity = new EntityDeletionOrUpdateAdapter<PlaylistEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlaylistDbEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PlaylistDbEntity";
                return _query;
            }
        };
        // Bound afresh on each change() call and released afterwards, so the next call can reuse
        // it.
        this.__preparedStmtOfChange = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PlaylistDbEntity SET id = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(PlaylistEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally rolls back.
            __insertionAdapterOfPlaylistEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PlaylistEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows is ignored; an id that is not stored deletes nothing and
            // raises no error.
            __deletionAdapterOfPlaylistEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * acquire() comes before beginTransaction(), and release() runs in the outer finally after
     * endTransaction(). The statement is returned even when any inner call throws.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Empties the whole table; on an empty table it removes zero rows and still
                // commits.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * "LIMIT ?, ?" skips offset rows, then returns at most limit rows, in the table's scan order.
     */
    @Override
    public List<PlaylistEntity> get(int offset, int limit) {
        final String _sql = "SELECT * FROM PlaylistDbEntity LIMIT ?, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Worked example: offset 20 and limit 10 bind as arguments 1 and 2 and return the 21st to
        // 30th rows. In SQLite a negative limit means no upper bound, so limit -1 returns every
        // row after the offset.
        _statement.bindLong(1, offset);
        _statement.bindLong(2, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // getCount() sizes the list to exactly the page's row count.
            final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlaylistEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new PlaylistEntity(_tmpId);
                _result.add(_item);
            }
            // An offset past the last row yields an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row, or an empty list when the table is empty.
     */
    @Override
    public List<PlaylistEntity> getAll() {
        final String _sql = "SELECT * FROM PlaylistDbEntity";
        // Pooled query with no arguments; the finally closes the cursor and then releases the
        // query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlaylistEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new PlaylistEntity(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<PlaylistEntity>> getAllLiveData() {
        // The LiveData reruns call() whenever Room invalidates PlaylistDbEntity after a write, as
        // long as it is observed. The false flag means the query is not wrapped in a transaction.
        final String _sql = "SELECT * FROM PlaylistDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The statement is built once, outside call(). call() closes only its cursor, and the
        // statement is released in finalize when the callable is collected.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PlaylistDbEntity"}, false, new Callable<List<PlaylistEntity>>() {
            @Override
            public List<PlaylistEntity> call() throws Exception {
                // Each rerun executes the same statement again, so every emission reads the table
                // as it is after the latest write.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PlaylistEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item = new PlaylistEntity(_tmpId);
                        _result.add(_item);
                    }
                    // A new list is returned on every run, so observers never see an earlier
                    // emission change.
                    return _result;
                } finally {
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
     * Replaces the key of the entry id with name; an unknown id updates no rows. The table has only
     * the id column, so the new value goes there (callers swap two playlist entries through a
     * placeholder id).
     */
    @Override
    public void change(String id, String name) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfChange.acquire();
        // Placeholder order follows the SQL text: 1 is the SET value (name), 2 is the WHERE key
        // (id). For example, change("p1", "tmp") turns the row p1 into tmp. Binding them the other
        // way round would change "tmp" into "p1" instead.
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        // A null id binds NULL, and `WHERE id = NULL` matches nothing, so the call changes no row.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                // The updated-row count is ignored: it is 0 when id is not stored, and no error
                // follows.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Runs even if the update or the transaction throws, so the shared statement is always
            // handed back.
            __preparedStmtOfChange.release(_stmt);
        }
    }

    /**
     * Returns an empty list because the single column is a String.
     */
    public static List<Class<?>> emptyTypeList() {
        return Collections.emptyList();
    }
}
