/*
 * Room DAO for played_podcast_table that reads the whole table, reads one window of rows at a time
 * by offset, and implements BaseDao insert and delete.
 */
package com.belmenix.tokfm.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.database.dao.base.BaseDao

import app.db.PlayedPodcastEntity

@Dao
interface PlayedPodcastDao : BaseDao<PlayedPodcastEntity> {

    @Query("SELECT * FROM played_podcast_table")
    fun getAll(): List<PlayedPodcastEntity>

    @Query("SELECT * FROM played_podcast_table")
    fun getAllLiveData(): LiveData<List<PlayedPodcastEntity>>

    /**
     * SQLite reads LIMIT a, b as offset a and count b, so get(20, 10) skips 20 rows and returns up
     * to 10. An offset past the end gives an empty list.
     */
    @Query("SELECT * FROM played_podcast_table LIMIT :offset, :limit")
    fun get(offset: Int, limit: Int): List<PlayedPodcastEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(podcastEntity: PlayedPodcastEntity)

    @Delete
    override fun delete(podcastEntity: PlayedPodcastEntity)

    @Query("DELETE FROM played_podcast_table")
    fun deleteAll()
}
