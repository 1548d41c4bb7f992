/*
 * Room access to table_download_podcast, where the is_downloaded flag splits rows into finished
 * downloads (1) and the rest (0). Each group can be read as a list or an observable list, and
 * downloaded rows also as a paged source. Lookups, counts and deletes by key go through the string
 * id column.
 */
package com.belmenix.tokfm.data.api.dao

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

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(downloadedPodcast: DownloadPodcastDbEntity)

    @Delete
    fun delete(downloadedPodcast: DownloadPodcastDbEntity)

    @Query("SELECT * FROM table_download_podcast WHERE is_downloaded = 1")
    fun getAllDownloadedList(): List<DownloadPodcastDbEntity>

    /**
     * Returns only rows not marked as downloaded (is_downloaded = 0).
     */
    @Query("SELECT * FROM table_download_podcast WHERE is_downloaded = 0")
    fun getAllList(): List<DownloadPodcastDbEntity>

    /**
     * Newest downloads come first because the paged source sorts by descending download_id.
     */
    @Query("SELECT * from table_download_podcast WHERE is_downloaded = 1 ORDER BY download_id DESC")
    fun getAllDownloadedDataSource(): DataSource.Factory<Int, DownloadPodcastDbEntity>

    @Query("SELECT * FROM table_download_podcast WHERE is_downloaded = 1")
    fun getAllDownloadedLiveData(): LiveData<List<DownloadPodcastDbEntity>>

    @Query("SELECT * FROM table_download_podcast WHERE is_downloaded = 0")
    fun getAllListLiveData(): LiveData<List<DownloadPodcastDbEntity>>

    @Query("SELECT * FROM table_download_podcast WHERE id = :id")
    fun get(id: String): DownloadPodcastDbEntity?

    @Query("SELECT * FROM table_download_podcast WHERE id = :id")
    fun getLiveData(id: String): LiveData<DownloadPodcastDbEntity?>

    /**
     * A count of 0 means no row with this id exists, so observers see the value change as the row
     * appears or is removed.
     */
    @Query("SELECT count(id) FROM table_download_podcast WHERE id = :id")
    fun countItemsLiveData(id: String): LiveData<Int>

    @Query("SELECT count(id) FROM table_download_podcast WHERE id = :id")
    fun countItems(id: String): Int

    @Query("DELETE FROM table_download_podcast WHERE id = :id")
    fun delete(id: String)

    @Query("DELETE FROM table_download_podcast")
    fun deleteAll()
}
