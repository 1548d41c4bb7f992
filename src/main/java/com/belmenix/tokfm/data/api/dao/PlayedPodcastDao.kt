/*
 * Room access to table_played_podcast. It implements BaseDao's insert and delete and adds a bulk
 * delete and reads of the whole table or of one window of rows.
 */
package com.belmenix.tokfm.data.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.api.dao.base.BaseDao

import app.db.PlayedPodcastEntity

@Dao
interface PlayedPodcastDao : BaseDao<PlayedPodcastEntity> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(podcast: PlayedPodcastEntity)

    @Delete
    override fun delete(podcast: PlayedPodcastEntity)

    @Query("DELETE FROM table_played_podcast")
    fun deleteAll()

    /**
     * Uses SQLite's LIMIT offset, count form, so get(20, 10) skips 20 rows and returns up to 10.
     * Without ORDER BY, which rows fall in the window is not fixed.
     */
    @Query("SELECT * FROM table_played_podcast LIMIT :offset, :limit")
    fun get(offset: Int, limit: Int): List<PlayedPodcastEntity>

    @Query("SELECT * FROM table_played_podcast")
    fun getAll(): List<PlayedPodcastEntity>

    @Query("SELECT * FROM table_played_podcast")
    fun getAllLiveData(): LiveData<List<PlayedPodcastEntity>>
}
