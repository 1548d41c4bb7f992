/*
 * Room access to table_playlist. It covers BaseDao insert and delete, a bulk delete, reads as a
 * list, observable list or offset window, and renaming in place.
 */
package com.belmenix.tokfm.data.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.api.dao.base.BaseDao

import app.db.PlaylistEntity

@Dao
interface PlaylistDao : BaseDao<PlaylistEntity> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(playlist: PlaylistEntity)

    @Delete
    override fun delete(playlist: PlaylistEntity)

    @Query("DELETE FROM table_playlist")
    fun deleteAll()

    /**
     * Same LIMIT offset, count form, so get(0, 5) returns at most 5 rows in no guaranteed order.
     */
    @Query("SELECT * FROM table_playlist LIMIT :offset, :limit")
    fun get(offset: Int, limit: Int): List<PlaylistEntity>

    @Query("SELECT * FROM table_playlist")
    fun getAll(): List<PlaylistEntity>

    @Query("SELECT * FROM table_playlist")
    fun getAllLiveData(): LiveData<List<PlaylistEntity>>

    /**
     * Changes only the name column; an unknown id updates no row.
     */
    @Query("UPDATE table_playlist SET name = :name WHERE id = :id")
    fun change(id: String, name: String)
}
