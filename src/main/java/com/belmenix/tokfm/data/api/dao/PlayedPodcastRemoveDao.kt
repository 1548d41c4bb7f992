/*
 * Room access to table_played_podcast_to_remove. Rows are added with replace-on-conflict and
 * removed one at a time through the BaseDao pair, read all at once with getAll, and cleared
 * together with deleteAll.
 */
package com.belmenix.tokfm.data.api.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.api.dao.base.BaseDao

import app.db.PlayedPodcastRemoveEntity

@Dao
interface PlayedPodcastRemoveDao : BaseDao<PlayedPodcastRemoveEntity> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(toRemove: PlayedPodcastRemoveEntity)

    @Delete
    override fun delete(toRemove: PlayedPodcastRemoveEntity)

    @Query("SELECT * FROM table_played_podcast_to_remove")
    fun getAll(): List<PlayedPodcastRemoveEntity>

    @Query("DELETE FROM table_played_podcast_to_remove")
    fun deleteAll()
}
