/*
 * Reads and writes the local table of podcast ids played while logged out, on top of a
 * RoomDatabase. The constructor prepares three reusable statements against __db: an
 * insert-or-replace, a delete by id and a delete of all rows. Each write runs in its own
 * transaction, and each read maps every cursor row's id column to a PlayedPodcastEntity, then
 * frees the cursor and the query. getAllLiveData reruns that mapping whenever the invalidation
 * tracker reports a change to the table. insert, delete, deleteAll, get and getAll first assert
 * they are not inside a suspending transaction.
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

import app.db.PlayedPodcastEntity;

import com.belmenix.tokfm.data.api.dao.PlayedPodcastDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the table PlayedPodcastDbEntity, whose only column is the text id: podcasts
 * played while logged out.
 */
public final class PlayedPodcastDaoImpl implements PlayedPodcastDao {
    /**
     * The database that every adapter and statement below is bound to; its transaction calls wrap
     * each write.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    public final EntityInsertionAdapter<PlayedPodcastEntity> __insertionAdapterOfPlayedPodcastEntity;

    public final EntityDeletionOrUpdateAdapter<PlayedPodcastEntity> __deletionAdapterOfPlayedPodcastEntity;

    /**
     * Compiled once and shared; each use must pair acquire() with release().
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PlayedPodcastDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayedPodcastEntity = new EntityInsertionAdapter<PlayedPodcastEntity>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, an id that conflicts with a stored key replaces that row
                // and does not fail.
                return "INSERT OR REPLACE INTO `PlayedPodcastDbEntity` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayedPodcastEntity entity) {
                // Index 1 is the single placeholder in the query; a null id would be bound as SQL
                // NULL.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // handle() runs the DELETE for the entity's id; when no row has that id, nothing changes
        // and nothing fails.
        this.__deletionAdapterOfPlayedPodcastEntity = new EntityDeletionOrUpdateAdapter<PlayedPodcastEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlayedPodcastDbEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayedPodcastEntity entity) {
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
                final String _query = "DELETE FROM PlayedPodcastDbEntity";
                return _query;
            }
        };
    }

    @Override
    public void insert(PlayedPodcastEntity entity) {
        // Fails fast when called from inside a suspending Room transaction, where this blocking
        // call is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlayedPodcastEntity.insert(entity);
            // Only a call marked successful commits; if insert throws, this line is skipped and
            // endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PlayedPodcastEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the number of deleted rows, which is not used here.
            __deletionAdapterOfPlayedPodcastEntity.handle(entity);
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
                // The update count is ignored, so an empty table is a no-op.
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
    public List<PlayedPodcastEntity> get(int offset, int limit) {
        // In SQLite, "LIMIT a, b" means offset a, count b, so offset binds to 1 and limit to 2.
        // Example: offset 40, limit 20 returns rows 41 to 60, and fewer near the end. A negative
        // limit means no upper bound in SQLite.
        final String _sql = "SELECT * FROM PlayedPodcastDbEntity LIMIT ?, ?";
        // The query object is taken from Room's shared pool for two arguments and must be returned
        // with release(), done in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, offset);
        _statement.bindLong(2, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looks up the column by name and throws when it is missing, so a schema change fails
            // loudly instead of reading the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The row count is used as the list's initial capacity, so it never grows while
            // filling.
            final List<PlayedPodcastEntity> _result = new ArrayList<PlayedPodcastEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlayedPodcastEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new PlayedPodcastEntity(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run even when mapping a row throws, so the cursor is closed and the query goes
            // back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row, or an empty list when the table is empty.
     */
    @Override
    public List<PlayedPodcastEntity> getAll() {
        // The same mapping as get() without LIMIT, so the whole table is loaded in one go.
        final String _sql = "SELECT * FROM PlayedPodcastDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<PlayedPodcastEntity> _result = new ArrayList<PlayedPodcastEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlayedPodcastEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new PlayedPodcastEntity(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<PlayedPodcastEntity>> getAllLiveData() {
        // The LiveData watches only PlayedPodcastDbEntity; the false argument means the query is
        // not run inside a transaction.
        final String _sql = "SELECT * FROM PlayedPodcastDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The statement is built once, outside call(). call() closes only its cursor, and the
        // statement is released in finalize when the callable is collected.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PlayedPodcastDbEntity"}, false, new Callable<List<PlayedPodcastEntity>>() {
            @Override
            public List<PlayedPodcastEntity> call() throws Exception {
                // Runs on each invalidation of the table while the LiveData is active, each time
                // with a new cursor over the same statement.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<PlayedPodcastEntity> _result = new ArrayList<PlayedPodcastEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PlayedPodcastEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item = new PlayedPodcastEntity(_tmpId);
                        _result.add(_item);
                    }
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
     * Returns an empty list because the single column is a String.
     */
    public static List<Class<?>> emptyTypeList() {
        // Collections.emptyList() returns a shared immutable list, so callers cannot add to it.
        return Collections.emptyList();
    }
}
