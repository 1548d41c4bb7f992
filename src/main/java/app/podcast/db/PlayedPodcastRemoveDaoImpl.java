/*
 * Stores and reads the ids of history removals that still need to be sent, in a one-column Room
 * table. The constructor builds three reusable pieces on the given database: an insert adapter, a
 * delete-by-id adapter and a shared statement that empties the table. Each write then runs inside
 * its own transaction on that database. getAll reads the table through a pooled query and turns
 * each row into an entity. No method may be called from inside a suspending Room transaction,
 * since each one checks this before touching the database.
 */
package app.podcast.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.PlayedPodcastRemoveEntity;

import com.belmenix.tokfm.data.api.dao.PlayedPodcastRemoveDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the table PlayedPodcastRemovedDbEntity, whose only column is the text id:
 * history removals waiting to be sent again.
 */
public final class PlayedPodcastRemoveDaoImpl implements PlayedPodcastRemoveDao {
    /**
     * Room database that every adapter, statement and transaction of this class runs on.
     */
    public final RoomDatabase __db;

    /**
     * Reused insert statement; bind() writes the entity's id into its single placeholder.
     */
    public final EntityInsertionAdapter<PlayedPodcastRemoveEntity> __insertionAdapterOfPlayedPodcastRemoveEntity;

    public final EntityDeletionOrUpdateAdapter<PlayedPodcastRemoveEntity> __deletionAdapterOfPlayedPodcastRemoveEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PlayedPodcastRemoveDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayedPodcastRemoveEntity = new EntityInsertionAdapter<PlayedPodcastRemoveEntity>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, an id that conflicts with a stored key replaces that row
                // and does not fail.
                return "INSERT OR REPLACE INTO `PlayedPodcastRemovedDbEntity` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayedPodcastRemoveEntity entity) {
                // A missing id is passed to SQL as NULL through bindNull instead of bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // Delete adapter matching on id alone. An entity whose id is null binds NULL, and in SQL
        // `id = NULL` is never true, so such a delete removes no row.
        this.__deletionAdapterOfPlayedPodcastRemoveEntity = new EntityDeletionOrUpdateAdapter<PlayedPodcastRemoveEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlayedPodcastRemovedDbEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayedPodcastRemoveEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // Compiled once and lent out through acquire()/release(), so repeated deleteAll calls
        // reuse the same statement.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PlayedPodcastRemovedDbEntity";
                return _query;
            }
        };
    }

    @Override
    public void insert(PlayedPodcastRemoveEntity entity) {
        // Fails fast when the calling thread is inside a suspending Room transaction, where this
        // blocking call must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlayedPodcastRemoveEntity.insert(entity);
            // Reached only when the insert did not throw; otherwise endTransaction in the finally
            // rolls the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PlayedPodcastRemoveEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the number of deleted rows, which is dropped here; deleting an id
            // that is not stored changes nothing and raises no error.
            __deletionAdapterOfPlayedPodcastRemoveEntity.handle(entity);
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
                // On an empty table this deletes zero rows and still commits.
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
     * Returns every row, or an empty list when the table is empty.
     */
    @Override
    public List<PlayedPodcastRemoveEntity> getAll() {
        final String _sql = "SELECT * FROM PlayedPodcastRemovedDbEntity";
        // The query object comes from Room's shared pool; the finally closes the cursor first and
        // then returns the query to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // getCount() sizes the list to the row count up front, so adding the rows never has to
            // grow it.
            final List<PlayedPodcastRemoveEntity> _result = new ArrayList<PlayedPodcastRemoveEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlayedPodcastRemoveEntity _item;
                final String _tmpId;
                // A NULL column is carried into the entity as null rather than read with
                // getString.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new PlayedPodcastRemoveEntity(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because the single column is a String.
     */
    public static List<Class<?>> emptyTypeList() {
        return Collections.emptyList();
    }
}
