/*
 * Room DAO for playlist_table with whole-table and offset-window reads, BaseDao insert and delete,
 * and a bulk rewrite of the vurl column.
 */
package com.belmenix.tokfm.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.database.dao.base.BaseDao

import app.db.PlaylistEntity

@Dao
interface PlaylistDao : BaseDao<PlaylistEntity> {

    @Query("SELECT * FROM playlist_table")
    fun getAll(): List<PlaylistEntity>

    @Query("SELECT * FROM playlist_table")
    fun getAllLiveData(): LiveData<List<PlaylistEntity>>

    /**
     * This uses the same offset-first LIMIT form, so get(0, 5) returns at most the first 5 rows.
     */
    @Query("SELECT * FROM playlist_table LIMIT :offset, :limit")
    fun get(offset: Int, limit: Int): List<PlaylistEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(podcastEntity: PlaylistEntity)

    @Delete
    override fun delete(podcastEntity: PlaylistEntity)

    @Query("DELETE FROM playlist_table")
    fun deleteAll()

    /**
     * Rewrites vurl on every row whose vurl equals key. For example, change("a", "b") turns every
     * "a" into "b". If no row matches, nothing is updated.
     */
    @Query("UPDATE playlist_table set vurl = :value where vurl = :key")
    fun change(key: String, value: String)
}
