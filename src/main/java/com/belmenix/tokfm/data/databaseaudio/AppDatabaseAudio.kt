/*
 * Room database holding only the DownloadInfo table at schema version 1, with no schema export;
 * both accessor methods return its TrackStateDao.
 */
package com.belmenix.tokfm.data.databaseaudio

import androidx.room.Database
import androidx.room.RoomDatabase
import app.download.DownloadInfo
import com.belmenix.tokfm.data.databaseaudio.dao.TrackStateDao

@Database(entities = [DownloadInfo::class], version = 1, exportSchema = false)
abstract class AppDatabaseAudio : RoomDatabase() {
    abstract fun getTrackStateDao(): TrackStateDao

    /**
     * Another name callers use for getTrackStateDao().
     */
    fun repository(): TrackStateDao = getTrackStateDao()
}
