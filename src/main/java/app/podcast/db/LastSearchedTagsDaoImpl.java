/*
 * Stores recently searched tag names in a one-column table and reads them back. Rows are written
 * in two ways: insert(), with OR REPLACE on the name column, and deleteAll(). No method here
 * removes a single tag. Reads come as a list loaded at once, a paged factory whose sources are
 * rebuilt after the table changes, and LiveData that is recomputed on each change.
 */
package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.LastSearchedTagEntity;

import com.belmenix.tokfm.data.api.dao.LastSearchedTagsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every statement here touches only the name column of LastSearchedTagDbEntity.
 */
public final class LastSearchedTagsDaoImpl implements LastSearchedTagsDao {
    public final RoomDatabase __db;

    /**
     * With OR REPLACE, saving a name that clashes on a unique key removes the stored row and
     * writes the new one. This is also why the existing comment on getAllAsList() treats a
     * replaced phrase as stored last.
     */
    public final EntityInsertionAdapter<LastSearchedTagEntity> __insertionAdapterOfLastSearchedTagEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LastSearchedTagsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLastSearchedTagEntity = new EntityInsertionAdapter<LastSearchedTagEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LastSearchedTagDbEntity` (`name`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LastSearchedTagEntity entity) {
                // A null name is bound as NULL instead of going through bindString.
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LastSearchedTagDbEntity";
                return _query;
            }
        };
    }

    /**
     * Saves one tag per call, each in its own transaction. If the adapter throws, the transaction
     * ends unmarked and the tag is not kept.
     */
    @Override
    public void insert(LastSearchedTagEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLastSearchedTagEntity.insert(entity);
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
                // Clears the whole search history. On an empty table it changes nothing and still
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
     * There is no ORDER BY, so rows come back in rowid order: the phrase stored last (a replaced one
     * included) is the last row. An empty table gives an empty list.
     */
    @Override
    public List<LastSearchedTagEntity> getAllAsList() {
        final String _sql = "SELECT * FROM LastSearchedTagDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // If the result has no name column, this throws before any row is read.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<LastSearchedTagEntity> _result = new ArrayList<LastSearchedTagEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LastSearchedTagEntity _item;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item = new LastSearchedTagEntity(_tmpName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The statement is built once here and is shared by every source that create() returns. convertRows() maps
     * the rows of the cursor it receives and leaves that cursor open.
     */
    @Override
    public DataSource.Factory<Integer, LastSearchedTagEntity> getAll() {
        final String _sql = "SELECT * FROM LastSearchedTagDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, LastSearchedTagEntity>() {
            @Override
            public LimitOffsetDataSource<LastSearchedTagEntity> create() {
                // The table name passed last is the table the source watches. A write to that
                // table invalidates the source, and the pager asks create() for a fresh one over
                // the same query.
                return new LimitOffsetDataSource<LastSearchedTagEntity>(__db, _statement, false, true, "LastSearchedTagDbEntity") {
                    @Override
                    public List<LastSearchedTagEntity> convertRows(Cursor cursor) {
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        // The list is sized to the number of rows in the page. An empty page gives
                        // an empty list.
                        final List<LastSearchedTagEntity> _result = new ArrayList<LastSearchedTagEntity>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final LastSearchedTagEntity _item;
                            final String _tmpName;
                            if (cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = cursor.getString(_cursorIndexOfName);
                            }
                            _item = new LastSearchedTagEntity(_tmpName);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Returns LiveData that is recomputed by call() on each change to LastSearchedTagDbEntity. The
     * query acquired here serves every recomputation and is kept until finalize().
     */
    @Override
    public LiveData<List<LastSearchedTagEntity>> getAllLiveData() {
        final String _sql = "select * from LastSearchedTagDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"LastSearchedTagDbEntity"}, false, new Callable<List<LastSearchedTagEntity>>() {
            @Override
            public List<LastSearchedTagEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<LastSearchedTagEntity> _result = new ArrayList<LastSearchedTagEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LastSearchedTagEntity _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item = new LastSearchedTagEntity(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed, and the query stays alive for the next
                    // recomputation.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Gives the pooled query back once the Callable is reclaimed by the garbage
                // collector.
                _statement.release();
            }
        });
    }

    /**
     * The only column is a String, so no converter classes are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
