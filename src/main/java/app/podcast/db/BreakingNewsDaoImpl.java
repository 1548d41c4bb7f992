/*
 * Stores, removes and reads breaking-news rows in one SQLite table through Room. The constructor
 * builds three reusable write helpers: an insertion adapter, a deletion adapter keyed on id, and a
 * shared statement that deletes everything. Each write method wraps one helper call in its own
 * transaction. Reads come in four shapes over the same seven columns: one row by id, a whole list
 * read at once, a paged factory, and LiveData that the invalidation tracker recomputes when the
 * table changes. The one-shot reads take a pooled query, read a cursor and give both back in
 * finally, while each LiveData read keeps its query until its Callable is finalized.
 */
package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.BreakingNewsDbEntity;

import com.belmenix.tokfm.data.api.dao.BreakingNewsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the BreakingNewsDbEntity table. Each write keeps its call to endTransaction() in a finally
 * block, so that call is reached even when the write throws. Each read maps the seven columns into
 * a BreakingNewsDbEntity and turns SQL NULL in a text column into a null field.
 */
public final class BreakingNewsDaoImpl implements BreakingNewsDao {
    /**
     * The database that every helper, query and transaction in this class runs against. The three
     * helpers below are built against this same instance, so they share its connection and
     * transactions.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE text and the bind logic for all seven columns. insert() hands
     * each entity to it, and it binds the fields into a statement that it reuses across calls.
     */
    public final EntityInsertionAdapter<BreakingNewsDbEntity> __insertionAdapterOfBreakingNewsDbEntity;
    /**
     * Deletes by id alone. delete() passes each entity to handle(), which binds the entity's id
     * into the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<BreakingNewsDbEntity> __deletionAdapterOfBreakingNewsDbEntity;
    /**
     * Wraps the fixed delete-all SQL so that repeated deleteAll() calls can reuse one compiled
     * statement, taken with acquire() and given back with release().
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * No SQL runs here. Each helper only supplies its SQL text through createQuery() and its bind
     * logic, and both are used later when a write method calls the helper.
     */
    public BreakingNewsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBreakingNewsDbEntity = new EntityInsertionAdapter<BreakingNewsDbEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL when the bound id is 0 and sends the id itself
                // otherwise. For example, an entity with id 0 is stored with NULL in that slot,
                // while one with id 12 is written as 12. With OR REPLACE, a row that clashes on a
                // unique key with the new one is removed, and the new row is stored in its place.
                return "INSERT OR REPLACE INTO `BreakingNewsDbEntity` (`id`,`breakingNewsId`,`breakingNewsDataFrom`,`breakingNewsHourFrom`,`breakingNewsContent`,`breakingNewsTypeId`,`breakingNewsTypeText`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BreakingNewsDbEntity entity) {
                // The int id is always bound as a number and never with bindNull, because an int
                // cannot be null. The special case for 0 is handled by nullif in the SQL, not
                // here.
                statement.bindLong(1, entity.getEntityId());
                // Positions 2 to 7 must follow the column order in the SQL above: 2
                // breakingNewsId, 3 breakingNewsDataFrom, 4 breakingNewsHourFrom, 5
                // breakingNewsContent, 6 breakingNewsTypeId, 7 breakingNewsTypeText. A null field
                // takes the bindNull branch instead of bindString.
                if (entity.getBreakingNewsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBreakingNewsId());
                }
                if (entity.getBreakingNewsDataFrom() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBreakingNewsDataFrom());
                }
                if (entity.getBreakingNewsHourFrom() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBreakingNewsHourFrom());
                }
                if (entity.getBreakingNewsContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBreakingNewsContent());
                }
                if (entity.getBreakingNewsTypeId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBreakingNewsTypeId());
                }
                if (entity.getBreakingNewsTypeText() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBreakingNewsTypeText());
                }
            }
        };
        this.__deletionAdapterOfBreakingNewsDbEntity = new EntityDeletionOrUpdateAdapter<BreakingNewsDbEntity>(__db) {
            @Override
            public String createQuery() {
                // Only id appears in the WHERE clause, so the number of rows removed depends only
                // on how many rows carry that id.
                return "DELETE FROM `BreakingNewsDbEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BreakingNewsDbEntity entity) {
                // Only the id decides which row goes, and the other six fields of the passed
                // entity are never read. The id is bound as is, with no nullif, so an entity that
                // still holds 0 matches only a row whose id is 0.
                statement.bindLong(1, entity.getEntityId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no placeholders, so acquire() in deleteAll() hands it back
                // ready to run with nothing to bind.
                final String _query = "DELETE FROM BreakingNewsDbEntity";
                return _query;
            }
        };
    }

    /**
     * setTransactionSuccessful() sits after the write and inside the try, so it is skipped when the write throws. endTransaction() is
     * in finally and runs either way.
     */
    @Override
    public void insert(BreakingNewsDbEntity entity) {
        // This check runs before beginTransaction(). A call made from a suspending Room
        // transaction is therefore rejected before this method has opened a transaction of its
        // own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the entity through bind() above and runs the insert. If it throws,
            // setTransactionSuccessful() is skipped and endTransaction() rolls the write back.
            __insertionAdapterOfBreakingNewsDbEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row or rows whose id equals the entity's id, inside a transaction of its own.
     * When no row matches, handle() changes nothing and the transaction still commits.
     */
    @Override
    public void delete(BreakingNewsDbEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() reports how many rows it removed, but that count is not returned to the
            // caller, because this method is void.
            __deletionAdapterOfBreakingNewsDbEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The statement is taken with acquire() before beginTransaction() and handed back with release() in the outer finally.
     * That happens after the inner finally has run endTransaction(). The nesting keeps this order and returns
     * the statement even when any inner call throws.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction opens. Because of this, the outer finally
        // that returns it covers a failure in beginTransaction() as well.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every row. On an empty table it changes nothing, and
                // setTransactionSuccessful() still runs.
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
     * Returns the row with the given id, or null when no row has it. The pooled query is bound,
     * read through a cursor, and both are given back in the finally block.
     */
    @Override
    public BreakingNewsDbEntity get(int id) {
        final String _sql = "select * from BreakingNewsDbEntity where id = ?";
        // The 1 is the number of ? placeholders in the SQL. acquire() takes a query object from
        // Room's pool that is sized for that many arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Argument positions start at 1, and the int id is widened to long for binding.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final BreakingNewsDbEntity _result;
        // The query runs now, on the calling thread. Unlike the LiveData reads below, nothing
        // moves it to another thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column position is looked up by name once, before any row is read. If a column
            // is missing from the result, getColumnIndexOrThrow throws here, before a row can be
            // read with a wrong field.
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBreakingNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsId");
            final int _cursorIndexOfBreakingNewsDataFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsDataFrom");
            final int _cursorIndexOfBreakingNewsHourFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsHourFrom");
            final int _cursorIndexOfBreakingNewsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsContent");
            final int _cursorIndexOfBreakingNewsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeId");
            final int _cursorIndexOfBreakingNewsTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeText");
            // Only the first row is read, so any further rows with the same id are ignored. An
            // empty result makes moveToFirst() return false, and the method then returns null.
            if(_cursor.moveToFirst()) {
                final int _tmpEntityId;
                // The id is read with getInt() and is never checked for NULL, because the entity's
                // id field is a primitive int.
                _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
                final String _tmpBreakingNewsId;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsId)) {
                    _tmpBreakingNewsId = null;
                } else {
                    _tmpBreakingNewsId = _cursor.getString(_cursorIndexOfBreakingNewsId);
                }
                final String _tmpBreakingNewsDataFrom;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsDataFrom)) {
                    _tmpBreakingNewsDataFrom = null;
                } else {
                    _tmpBreakingNewsDataFrom = _cursor.getString(_cursorIndexOfBreakingNewsDataFrom);
                }
                final String _tmpBreakingNewsHourFrom;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsHourFrom)) {
                    _tmpBreakingNewsHourFrom = null;
                } else {
                    _tmpBreakingNewsHourFrom = _cursor.getString(_cursorIndexOfBreakingNewsHourFrom);
                }
                final String _tmpBreakingNewsContent;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsContent)) {
                    _tmpBreakingNewsContent = null;
                } else {
                    _tmpBreakingNewsContent = _cursor.getString(_cursorIndexOfBreakingNewsContent);
                }
                final String _tmpBreakingNewsTypeId;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeId)) {
                    _tmpBreakingNewsTypeId = null;
                } else {
                    _tmpBreakingNewsTypeId = _cursor.getString(_cursorIndexOfBreakingNewsTypeId);
                }
                final String _tmpBreakingNewsTypeText;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeText)) {
                    _tmpBreakingNewsTypeText = null;
                } else {
                    _tmpBreakingNewsTypeText = _cursor.getString(_cursorIndexOfBreakingNewsTypeText);
                }
                // The constructor receives the values in the same order as the insert's column
                // list: id first, then the six text fields.
                _result = new BreakingNewsDbEntity(_tmpEntityId,_tmpBreakingNewsId,_tmpBreakingNewsDataFrom,_tmpBreakingNewsHourFrom,_tmpBreakingNewsContent,_tmpBreakingNewsTypeId,_tmpBreakingNewsTypeText);
            } else {
                _result = null;
            }
        } finally {
            // The cursor is closed before the query goes back to the pool, because release() lets
            // the pool hand the same query object to another caller.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Paged source over the whole table. The statement is built once here and is shared by every
     * source that create() returns.
     */
    @Override
    public DataSource.Factory<Integer, BreakingNewsDbEntity> getAll() {
        // There is no WHERE and no ORDER BY here. For each page, LimitOffsetDataSource adds the
        // row limit and offset around this text.
        final String _sql = "SELECT * FROM BreakingNewsDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, BreakingNewsDbEntity>() {
            @Override
            public LimitOffsetDataSource<BreakingNewsDbEntity> create() {
                // The table name passed last is the table this source watches. A write to that
                // table invalidates the source, and the pager then calls create() again for a new
                // source over the same shared query.
                return new LimitOffsetDataSource<BreakingNewsDbEntity>(__db, _statement, false, true, "BreakingNewsDbEntity") {
                    @Override
                    public List<BreakingNewsDbEntity> convertRows(Cursor cursor) {
                        final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfBreakingNewsId = CursorUtil.getColumnIndexOrThrow(cursor, "breakingNewsId");
                        final int _cursorIndexOfBreakingNewsDataFrom = CursorUtil.getColumnIndexOrThrow(cursor, "breakingNewsDataFrom");
                        final int _cursorIndexOfBreakingNewsHourFrom = CursorUtil.getColumnIndexOrThrow(cursor, "breakingNewsHourFrom");
                        final int _cursorIndexOfBreakingNewsContent = CursorUtil.getColumnIndexOrThrow(cursor, "breakingNewsContent");
                        final int _cursorIndexOfBreakingNewsTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "breakingNewsTypeId");
                        final int _cursorIndexOfBreakingNewsTypeText = CursorUtil.getColumnIndexOrThrow(cursor, "breakingNewsTypeText");
                        // The list is sized to the number of rows in the page so that it does not
                        // need to grow. An empty page yields an empty list.
                        final List<BreakingNewsDbEntity> _result = new ArrayList<BreakingNewsDbEntity>(cursor.getCount());
                        // Starting before the first row, moveToNext() visits each row once and
                        // returns false after the last, which ends the loop.
                        while(cursor.moveToNext()) {
                            final BreakingNewsDbEntity _item;
                            final int _tmpEntityId;
                            _tmpEntityId = cursor.getInt(_cursorIndexOfEntityId);
                            final String _tmpBreakingNewsId;
                            if (cursor.isNull(_cursorIndexOfBreakingNewsId)) {
                                _tmpBreakingNewsId = null;
                            } else {
                                _tmpBreakingNewsId = cursor.getString(_cursorIndexOfBreakingNewsId);
                            }
                            final String _tmpBreakingNewsDataFrom;
                            if (cursor.isNull(_cursorIndexOfBreakingNewsDataFrom)) {
                                _tmpBreakingNewsDataFrom = null;
                            } else {
                                _tmpBreakingNewsDataFrom = cursor.getString(_cursorIndexOfBreakingNewsDataFrom);
                            }
                            final String _tmpBreakingNewsHourFrom;
                            if (cursor.isNull(_cursorIndexOfBreakingNewsHourFrom)) {
                                _tmpBreakingNewsHourFrom = null;
                            } else {
                                _tmpBreakingNewsHourFrom = cursor.getString(_cursorIndexOfBreakingNewsHourFrom);
                            }
                            final String _tmpBreakingNewsContent;
                            if (cursor.isNull(_cursorIndexOfBreakingNewsContent)) {
                                _tmpBreakingNewsContent = null;
                            } else {
                                _tmpBreakingNewsContent = cursor.getString(_cursorIndexOfBreakingNewsContent);
                            }
                            final String _tmpBreakingNewsTypeId;
                            if (cursor.isNull(_cursorIndexOfBreakingNewsTypeId)) {
                                _tmpBreakingNewsTypeId = null;
                            } else {
                                _tmpBreakingNewsTypeId = cursor.getString(_cursorIndexOfBreakingNewsTypeId);
                            }
                            final String _tmpBreakingNewsTypeText;
                            if (cursor.isNull(_cursorIndexOfBreakingNewsTypeText)) {
                                _tmpBreakingNewsTypeText = null;
                            } else {
                                _tmpBreakingNewsTypeText = cursor.getString(_cursorIndexOfBreakingNewsTypeText);
                            }
                            // One entity is built per row, with the same argument order as in
                            // get(). The six text fields keep any null that came from SQL NULL.
                            _item = new BreakingNewsDbEntity(_tmpEntityId,_tmpBreakingNewsId,_tmpBreakingNewsDataFrom,_tmpBreakingNewsHourFrom,_tmpBreakingNewsContent,_tmpBreakingNewsTypeId,_tmpBreakingNewsTypeText);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Reads the whole table into memory at once, on the calling thread. An empty table gives an
     * empty list, and because there is no ORDER BY, the SQL sets no row order.
     */
    @Override
    public List<BreakingNewsDbEntity> getAllList() {
        final String _sql = "select * from BreakingNewsDbEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBreakingNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsId");
            final int _cursorIndexOfBreakingNewsDataFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsDataFrom");
            final int _cursorIndexOfBreakingNewsHourFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsHourFrom");
            final int _cursorIndexOfBreakingNewsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsContent");
            final int _cursorIndexOfBreakingNewsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeId");
            final int _cursorIndexOfBreakingNewsTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeText");
            final List<BreakingNewsDbEntity> _result = new ArrayList<BreakingNewsDbEntity>(_cursor.getCount());
            // Each pass of the loop maps the current row and adds it to the list, so the list has
            // exactly as many entries as the cursor has rows.
            while(_cursor.moveToNext()) {
                final BreakingNewsDbEntity _item;
                final int _tmpEntityId;
                _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
                final String _tmpBreakingNewsId;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsId)) {
                    _tmpBreakingNewsId = null;
                } else {
                    _tmpBreakingNewsId = _cursor.getString(_cursorIndexOfBreakingNewsId);
                }
                final String _tmpBreakingNewsDataFrom;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsDataFrom)) {
                    _tmpBreakingNewsDataFrom = null;
                } else {
                    _tmpBreakingNewsDataFrom = _cursor.getString(_cursorIndexOfBreakingNewsDataFrom);
                }
                final String _tmpBreakingNewsHourFrom;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsHourFrom)) {
                    _tmpBreakingNewsHourFrom = null;
                } else {
                    _tmpBreakingNewsHourFrom = _cursor.getString(_cursorIndexOfBreakingNewsHourFrom);
                }
                final String _tmpBreakingNewsContent;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsContent)) {
                    _tmpBreakingNewsContent = null;
                } else {
                    _tmpBreakingNewsContent = _cursor.getString(_cursorIndexOfBreakingNewsContent);
                }
                final String _tmpBreakingNewsTypeId;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeId)) {
                    _tmpBreakingNewsTypeId = null;
                } else {
                    _tmpBreakingNewsTypeId = _cursor.getString(_cursorIndexOfBreakingNewsTypeId);
                }
                final String _tmpBreakingNewsTypeText;
                if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeText)) {
                    _tmpBreakingNewsTypeText = null;
                } else {
                    _tmpBreakingNewsTypeText = _cursor.getString(_cursorIndexOfBreakingNewsTypeText);
                }
                _item = new BreakingNewsDbEntity(_tmpEntityId,_tmpBreakingNewsId,_tmpBreakingNewsDataFrom,_tmpBreakingNewsHourFrom,_tmpBreakingNewsContent,_tmpBreakingNewsTypeId,_tmpBreakingNewsTypeText);
                _result.add(_item);
            }
            // The list is returned from inside the try block, but finally still closes the cursor
            // and releases the query before the caller receives the list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData whose value is computed by call(). The invalidation tracker runs call()
     * again each time the table named in the array changes. The false argument means call() is not
     * wrapped in a transaction.
     */
    @Override
    public LiveData<List<BreakingNewsDbEntity>> getAllLiveData() {
        final String _sql = "select * from BreakingNewsDbEntity";
        // The query is acquired once and reused by every run of call(). It is released only in
        // finalize(), not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"BreakingNewsDbEntity"}, false, new Callable<List<BreakingNewsDbEntity>>() {
            @Override
            public List<BreakingNewsDbEntity> call() throws Exception {
                // Each recomputation opens a fresh cursor on the same query object, so the list it
                // returns reflects the table at that moment.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBreakingNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsId");
                    final int _cursorIndexOfBreakingNewsDataFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsDataFrom");
                    final int _cursorIndexOfBreakingNewsHourFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsHourFrom");
                    final int _cursorIndexOfBreakingNewsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsContent");
                    final int _cursorIndexOfBreakingNewsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeId");
                    final int _cursorIndexOfBreakingNewsTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeText");
                    // Each run builds a new list. The new list is not merged into the value that
                    // observers received before, it replaces it.
                    final List<BreakingNewsDbEntity> _result = new ArrayList<BreakingNewsDbEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BreakingNewsDbEntity _item;
                        final int _tmpEntityId;
                        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
                        final String _tmpBreakingNewsId;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsId)) {
                            _tmpBreakingNewsId = null;
                        } else {
                            _tmpBreakingNewsId = _cursor.getString(_cursorIndexOfBreakingNewsId);
                        }
                        final String _tmpBreakingNewsDataFrom;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsDataFrom)) {
                            _tmpBreakingNewsDataFrom = null;
                        } else {
                            _tmpBreakingNewsDataFrom = _cursor.getString(_cursorIndexOfBreakingNewsDataFrom);
                        }
                        final String _tmpBreakingNewsHourFrom;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsHourFrom)) {
                            _tmpBreakingNewsHourFrom = null;
                        } else {
                            _tmpBreakingNewsHourFrom = _cursor.getString(_cursorIndexOfBreakingNewsHourFrom);
                        }
                        final String _tmpBreakingNewsContent;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsContent)) {
                            _tmpBreakingNewsContent = null;
                        } else {
                            _tmpBreakingNewsContent = _cursor.getString(_cursorIndexOfBreakingNewsContent);
                        }
                        final String _tmpBreakingNewsTypeId;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeId)) {
                            _tmpBreakingNewsTypeId = null;
                        } else {
                            _tmpBreakingNewsTypeId = _cursor.getString(_cursorIndexOfBreakingNewsTypeId);
                        }
                        final String _tmpBreakingNewsTypeText;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeText)) {
                            _tmpBreakingNewsTypeText = null;
                        } else {
                            _tmpBreakingNewsTypeText = _cursor.getString(_cursorIndexOfBreakingNewsTypeText);
                        }
                        _item = new BreakingNewsDbEntity(_tmpEntityId,_tmpBreakingNewsId,_tmpBreakingNewsDataFrom,_tmpBreakingNewsHourFrom,_tmpBreakingNewsContent,_tmpBreakingNewsTypeId,_tmpBreakingNewsTypeText);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query stays alive so that later
                    // recomputations can use it.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query is returned when the Callable is finalized, which is when the
                // garbage collector reclaims it.
                _statement.release();
            }
        });
    }

    /**
     * Returns LiveData that follows one row by id. The value is null while no row has that id, and
     * it becomes null again if the row is deleted later.
     */
    @Override
    public LiveData<BreakingNewsDbEntity> getLiveData(int id) {
        final String _sql = "select * from BreakingNewsDbEntity where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once, before the LiveData exists. Every recomputation reuses this
        // binding, so the LiveData always queries this same id.
        _statement.bindLong(_argIndex, id);
        return __db.getInvalidationTracker().createLiveData(new String[]{"BreakingNewsDbEntity"}, false, new Callable<BreakingNewsDbEntity>() {
            @Override
            public BreakingNewsDbEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBreakingNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsId");
                    final int _cursorIndexOfBreakingNewsDataFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsDataFrom");
                    final int _cursorIndexOfBreakingNewsHourFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsHourFrom");
                    final int _cursorIndexOfBreakingNewsContent = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsContent");
                    final int _cursorIndexOfBreakingNewsTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeId");
                    final int _cursorIndexOfBreakingNewsTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNewsTypeText");
                    final BreakingNewsDbEntity _result;
                    // As in get(), only the first matching row is read. With no match the result
                    // is null, and observers receive null as the new value.
                    if(_cursor.moveToFirst()) {
                        final int _tmpEntityId;
                        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
                        final String _tmpBreakingNewsId;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsId)) {
                            _tmpBreakingNewsId = null;
                        } else {
                            _tmpBreakingNewsId = _cursor.getString(_cursorIndexOfBreakingNewsId);
                        }
                        final String _tmpBreakingNewsDataFrom;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsDataFrom)) {
                            _tmpBreakingNewsDataFrom = null;
                        } else {
                            _tmpBreakingNewsDataFrom = _cursor.getString(_cursorIndexOfBreakingNewsDataFrom);
                        }
                        final String _tmpBreakingNewsHourFrom;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsHourFrom)) {
                            _tmpBreakingNewsHourFrom = null;
                        } else {
                            _tmpBreakingNewsHourFrom = _cursor.getString(_cursorIndexOfBreakingNewsHourFrom);
                        }
                        final String _tmpBreakingNewsContent;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsContent)) {
                            _tmpBreakingNewsContent = null;
                        } else {
                            _tmpBreakingNewsContent = _cursor.getString(_cursorIndexOfBreakingNewsContent);
                        }
                        final String _tmpBreakingNewsTypeId;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeId)) {
                            _tmpBreakingNewsTypeId = null;
                        } else {
                            _tmpBreakingNewsTypeId = _cursor.getString(_cursorIndexOfBreakingNewsTypeId);
                        }
                        final String _tmpBreakingNewsTypeText;
                        if (_cursor.isNull(_cursorIndexOfBreakingNewsTypeText)) {
                            _tmpBreakingNewsTypeText = null;
                        } else {
                            _tmpBreakingNewsTypeText = _cursor.getString(_cursorIndexOfBreakingNewsTypeText);
                        }
                        // Built from the current row in the same argument order as the other
                        // reads, so all four read paths produce equal entities for the same row.
                        _result = new BreakingNewsDbEntity(_tmpEntityId,_tmpBreakingNewsId,_tmpBreakingNewsDataFrom,_tmpBreakingNewsHourFrom,_tmpBreakingNewsContent,_tmpBreakingNewsTypeId,_tmpBreakingNewsTypeText);
                    } else {
                        _result = null;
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
     * Every field read or bound here is an int or a String, which the cursor and the statement
     * handle directly. That is why no converter classes are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
