/*
 * Room queries over the DOWNLOADINFO table that save, look up by id, list all, and delete one or
 * every row.
 */
package com.belmenix.tokfm.data.databaseaudio.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.download.DownloadInfo

@Dao
interface TrackStateDao {

    /**
     * With REPLACE, saving over a conflicting row overwrites it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(downlaodInfo: DownloadInfo)

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM DOWNLOADINFO where id = :id")
    fun get(id: String): DownloadInfo?

    @Query("SELECT * FROM DOWNLOADINFO")
    fun getAll(): List<DownloadInfo>

    @Query("DELETE FROM DOWNLOADINFO")
    fun removeAll()

    @Query("DELETE FROM DOWNLOADINFO where id = :podcastId")
    fun removePodcast(podcastId: String)
}
