package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.c0_2;
import androidx.paging.m_2;
import androidx.room.d0_2;
import androidx.room.i_2;
import androidx.room.u_2;
import androidx.room.x_2;

import app.db.LastSearchedTagEntity;

import com.belmenix.tokfm.data.api.dao.LastSearchedTagsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import y5.j_2;

/**
 * Data access for the table LastSearchedTagDbEntity, whose single text column is name. It offers
 * insert and deleteAll but no single-row delete.
 */
public final class LastSearchedTagsDaoImpl implements LastSearchedTagsDao {
    public final u_2 __db;

    public final i_2<LastSearchedTagEntity> __insertionAdapterOfLastSearchedTagEntity;

    public final d0_2 __preparedStmtOfDeleteAll;

    public LastSearchedTagsDaoImpl(u_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfLastSearchedTagEntity = new i_2<LastSearchedTagEntity>(__db) {
            @Override
            public String e() {
                // With INSERT OR REPLACE, a name that conflicts with a stored key replaces that
                // row, so inserting the same tag twice does not fail.
                return "INSERT OR REPLACE INTO `LastSearchedTagDbEntity` (`name`) VALUES (?)";
            }

            @Override
            public void i(j_2 statement, LastSearchedTagEntity entity) {
                // A null name is bound as NULL instead of going through C0.
                if (entity.getName() == null) {
                    statement.r1(1);
                } else {
                    statement.C0(1, entity.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new d0_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM LastSearchedTagDbEntity";
                return _query;
            }
        };
    }

    @Override
    public void insert(LastSearchedTagEntity entity) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfLastSearchedTagEntity.j(entity);
            __db.C();
        } finally {
            __db.i();
        }
    }

    /**
     * b() comes before e(), and h() runs in the outer finally after i(). The statement is returned
     * even when any inner call throws.
     */
    @Override
    public void deleteAll() {
        __db.d();
        final j_2 _stmt = __preparedStmtOfDeleteAll.b();
        try {
            __db.e();
            try {
                _stmt.E();
                __db.C();
            } finally {
                __db.i();
            }
        } finally {
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them. An empty
     * table gives an empty list.
     */
    @Override
    public List<LastSearchedTagEntity> getAllAsList() {
        final String _sql = "SELECT * FROM LastSearchedTagDbEntity";
        final x_2 _statement = x_2.d(_sql, 0);
        __db.d();
        final Cursor _cursor = w5.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = w5.a_2.d(_cursor, "name");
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
     * The statement is built once here and is shared by every source that d() creates. q() maps
     * the rows of the cursor it receives and leaves that cursor open.
     */
    @Override
    public m_2.c_2<Integer, LastSearchedTagEntity> getAll() {
        final String _sql = "SELECT * FROM LastSearchedTagDbEntity";
        final x_2 _statement = x_2.d(_sql, 0);
        return new m_2.c_2<Integer, LastSearchedTagEntity>() {
            @Override
            public v5.a_2<LastSearchedTagEntity> d() {
                return new v5.a_2<LastSearchedTagEntity>(__db, _statement, false, true, "LastSearchedTagDbEntity") {
                    @Override
                    public List<LastSearchedTagEntity> q(Cursor cursor) {
                        final int _cursorIndexOfName = w5.a_2.d(cursor, "name");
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

    @Override
    public c0_2<List<LastSearchedTagEntity>> getAllLiveData() {
        final String _sql = "select * from LastSearchedTagDbEntity";
        final x_2 _statement = x_2.d(_sql, 0);
        // call() closes only its cursor, so the statement is kept across calls and released in
        // finalize when the callable is collected.
        return __db.l().e(new String[]{"LastSearchedTagDbEntity"}, false, new Callable<List<LastSearchedTagEntity>>() {
            @Override
            public List<LastSearchedTagEntity> call() throws Exception {
                final Cursor _cursor = w5.b_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = w5.a_2.d(_cursor, "name");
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
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
