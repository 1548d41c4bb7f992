/*
 * Room DAO for download_podcast_table. Lookups, counts and one delete form match on programid, and
 * full listings come back ordered by sid descending. Reads are offered blocking, as LiveData, or
 * as a paging factory.
 */
package com.belmenix.tokfm.data.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.db.DownloadPodcastDbEntity

@Dao
interface DownloadPodcastDao {

    /**
     * LIMIT 1 keeps a single row when several rows share a programid.
     */
    @Query("SELECT * FROM download_podcast_table WHERE programid == :id LIMIT 1")
    fun get(id: String): DownloadPodcastDbEntity

    @Query("SELECT * FROM download_podcast_table WHERE programid == :id LIMIT 1")
    fun getLiveData(id: String): LiveData<DownloadPodcastDbEntity>

    @Query("SELECT * FROM download_podcast_table ORDER BY sid DESC")
    fun getAllDataSource(): DataSource.Factory<Int, DownloadPodcastDbEntity>

    @Query("SELECT * FROM download_podcast_table ORDER BY sid DESC")
    fun getAllList(): List<DownloadPodcastDbEntity>

    @Query("SELECT * FROM download_podcast_table ORDER BY sid DESC")
    fun getAllLiveData(): LiveData<List<DownloadPodcastDbEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(podcast: DownloadPodcastDbEntity)

    @Delete
    fun delete(podcast: DownloadPodcastDbEntity)

    @Query("DELETE FROM download_podcast_table")
    fun deleteAll()

    /**
     * Counts the rows with this programid: 0 means none is stored, and a value above 1 means the
     * programid appears in duplicate rows.
     */
    @Query("SELECT COUNT(programid) FROM download_podcast_table WHERE programid == :id")
    fun countItemsLiveData(id: String): LiveData<Int>

    @Query("SELECT COUNT(programid) FROM download_podcast_table WHERE programid == :id")
    fun countItems(id: String): Int

    /**
     * Unlike delete(entity), which matches on the primary key, this removes every row whose
     * programid equals id.
     */
    @Query("DELETE FROM download_podcast_table WHERE programid == :id")
    fun delete(id: String)
}
