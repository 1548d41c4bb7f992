package com.belmenix.tokfm.data.databaseaudio

import androidx.room.RoomDatabase
import com.belmenix.tokfm.data.databaseaudio.dao.TrackStateDao

/**
 * Abstract so that Room supplies the concrete database and DAO.
 */
abstract class AppDatabaseAudio : RoomDatabase() {
    abstract fun getTrackStateDao(): TrackStateDao
}
