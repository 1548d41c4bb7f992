package app.podcast.db;

import android.database.Cursor;

import androidx.lifecycle.c0_2;
import androidx.room.d0_2;
import androidx.room.h_2;
import androidx.room.i_2;
import androidx.room.u_2;
import androidx.room.x_2;

import app.db.FavouriteProgramEntity;

import com.belmenix.tokfm.data.api.dao.FavouriteProgramDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import y5.j_2;

/**
 * Data access for the table FavouriteProgramDbEntity, whose only column is the text id. The entity
 * class is FavouriteProgramEntity, which differs from the table name used in every SQL string
 * here.
 */
public final class FavouriteProgramDaoImpl implements FavouriteProgramDao {
    public final u_2 __db;

    public final i_2<FavouriteProgramEntity> __insertionAdapterOfFavouriteProgramEntity;

    public final h_2<FavouriteProgramEntity> __deletionAdapterOfFavouriteProgramEntity;

    public final d0_2 __preparedStmtOfDeleteAll;

    public FavouriteProgramDaoImpl(u_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavouriteProgramEntity = new i_2<FavouriteProgramEntity>(__db) {
            @Override
            public String e() {
                // With INSERT OR REPLACE, an id that conflicts with a stored key replaces that row
                // and does not fail.
                return "INSERT OR REPLACE INTO `FavouriteProgramDbEntity` (`id`) VALUES (?)";
            }

            @Override
            public void i(j_2 statement, FavouriteProgramEntity entity) {
                if (entity.getId() == null) {
                    statement.r1(1);
                } else {
                    statement.C0(1, entity.getId());
                }
            }
        };
        this.__deletionAdapterOfFavouriteProgramEntity = new h_2<FavouriteProgramEntity>(__db) {
            @Override
            public String e() {
                return "DELETE FROM `FavouriteProgramDbEntity` WHERE `id` = ?";
            }

            @Override
            public void i(j_2 statement, FavouriteProgramEntity entity) {
                // A null id is bound as NULL. In SQL, id = NULL is never true, so deleting an
                // entity whose id is null removes nothing.
                if (entity.getId() == null) {
                    statement.r1(1);
                } else {
                    statement.C0(1, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new d0_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM FavouriteProgramDbEntity";
                return _query;
            }
        };
    }

    @Override
    public void insert(FavouriteProgramEntity entity) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfFavouriteProgramEntity.j(entity);
            __db.C();
        } finally {
            __db.i();
        }
    }

    @Override
    public void delete(FavouriteProgramEntity entity) {
        __db.d();
        __db.e();
        try {
            __deletionAdapterOfFavouriteProgramEntity.j(entity);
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

    @Override
    public FavouriteProgramEntity get(String id) {
        final String _sql = "select * from FavouriteProgramDbEntity where id = ?";
        final x_2 _statement = x_2.d(_sql, 1);
        // A null id is bound as NULL. Since id = NULL matches no row, get(null) always returns
        // null.
        if (id == null) {
            _statement.r1(1);
        } else {
            _statement.C0(1, id);
        }
        __db.d();
        final FavouriteProgramEntity _result;
        final Cursor _cursor = w5.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = w5.a_2.d(_cursor, "id");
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
     * Returns every row, or an empty list when the table is empty.
     */
    @Override
    public List<FavouriteProgramEntity> getAll() {
        final String _sql = "SELECT * FROM FavouriteProgramDbEntity";
        final x_2 _statement = x_2.d(_sql, 0);
        __db.d();
        final Cursor _cursor = w5.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = w5.a_2.d(_cursor, "id");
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
    public c0_2<List<FavouriteProgramEntity>> getAllLiveData() {
        final String _sql = "SELECT * FROM FavouriteProgramDbEntity";
        final x_2 _statement = x_2.d(_sql, 0);
        // The statement is built once, outside call(). call() closes only its cursor, and the
        // statement is released in finalize when the callable is collected.
        return __db.l().e(new String[]{"FavouriteProgramDbEntity"}, false, new Callable<List<FavouriteProgramEntity>>() {
            @Override
            public List<FavouriteProgramEntity> call() throws Exception {
                final Cursor _cursor = w5.b_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = w5.a_2.d(_cursor, "id");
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
     * Returns an empty list because the single column is a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
