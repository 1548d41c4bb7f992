/*
 * Keeps favourite program ids in a one-column table through Room. insert() and delete() each wrap
 * one adapter call in a transaction of their own, and deleteAll() clears the table with a compiled
 * statement it reuses. get(), getAll() and getAllLiveData() read the id column back into
 * FavouriteProgramEntity objects. The SQL and the LiveData both name the table
 * FavouriteProgramDbEntity.
 */
package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.FavouriteProgramEntity;

import com.belmenix.tokfm.data.api.dao.FavouriteProgramDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every statement here reads or writes only the id column, a String that may be null on both the
 * Java side and the SQL side.
 */
public final class FavouriteProgramDaoImpl implements FavouriteProgramDao {
    public final RoomDatabase __db;

    /**
     * With OR REPLACE, inserting a row that clashes on a unique key removes the old row and stores
     * the new one, so the insert does not fail on the clash.
     */
    public final EntityInsertionAdapter<FavouriteProgramEntity> __insertionAdapterOfFavouriteProgramEntity;

    public final EntityDeletionOrUpdateAdapter<FavouriteProgramEntity> __deletionAdapterOfFavouriteProgramEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FavouriteProgramDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavouriteProgramEntity = new EntityInsertionAdapter<FavouriteProgramEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FavouriteProgramDbEntity` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavouriteProgramEntity entity) {
                // A null id is written as SQL NULL. A non-null id is bound as text.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        this.__deletionAdapterOfFavouriteProgramEntity = new EntityDeletionOrUpdateAdapter<FavouriteProgramEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FavouriteProgramDbEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavouriteProgramEntity entity) {
                // A null id binds NULL. In SQL, id = NULL is never true, so deleting an entity
                // whose id is null removes no row.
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
                final String _query = "DELETE FROM FavouriteProgramDbEntity";
                return _query;
            }
        };
    }

    /**
     * Each call writes one entity in a transaction of its own. If the adapter throws, the
     * transaction is ended without being marked successful, so the row is not kept.
     */
    @Override
    public void insert(FavouriteProgramEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFavouriteProgramEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(FavouriteProgramEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() binds the entity's id into the DELETE. When no row matches, it changes
            // nothing and the transaction still commits.
            __deletionAdapterOfFavouriteProgramEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * acquire() comes before beginTransaction(), and release() runs in the outer finally after endTransaction(). The statement is returned
     * even when any inner call throws.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every favourite. On an empty table it changes nothing and the
                // transaction still commits.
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
     * Returns the entity with the given id, or null when none exists. The query is taken from the
     * pool here and is given back in finally after the cursor is closed.
     */
    @Override
    public FavouriteProgramEntity get(String id) {
        final String _sql = "select * from FavouriteProgramDbEntity where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // get(null) binds NULL, and because id = NULL never matches in SQL, it returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final FavouriteProgramEntity _result;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Only the first row is read. If there is no row, the result is null.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result = new FavouriteProgramEntity(_tmpId);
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
     * Reads the whole table on the calling thread into a new list. An empty table gives an empty
     * list, and the query sets no row order.
     */
    @Override
    public List<FavouriteProgramEntity> getAll() {
        final String _sql = "SELECT * FROM FavouriteProgramDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<FavouriteProgramEntity> _result = new ArrayList<FavouriteProgramEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FavouriteProgramEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item = new FavouriteProgramEntity(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<FavouriteProgramEntity>> getAllLiveData() {
        final String _sql = "SELECT * FROM FavouriteProgramDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observers get a fresh list each time the FavouriteProgramDbEntity table changes. The
        // query is kept for these reruns and is released only when the Callable is finalized.
        return __db.getInvalidationTracker().createLiveData(new String[]{"FavouriteProgramDbEntity"}, false, new Callable<List<FavouriteProgramEntity>>() {
            @Override
            public List<FavouriteProgramEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<FavouriteProgramEntity> _result = new ArrayList<FavouriteProgramEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FavouriteProgramEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item = new FavouriteProgramEntity(_tmpId);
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
     * The only column is a String, so no converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
