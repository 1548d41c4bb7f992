/*
 * Room database exposing a single accessor, dao(), for AudioDao.
 */
package com.belmenix.audio.database

import androidx.room.RoomDatabase

import data.AudioDao

abstract class AudioDatabase : RoomDatabase() {

    abstract fun dao(): AudioDao

    companion object
}
