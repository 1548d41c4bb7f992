/*
 * Room database over six entity tables at schema version 16. Room generates the bodies of the
 * abstract accessors, which hand out one DAO each. Image and tag fields pass through the two type
 * converters on their way to and from SQLite. Plain methods at the end forward to those accessors
 * so callers can use other names.
 */
package com.belmenix.tokfm.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.belmenix.tokfm.data.api.dao.BreakingNewsDao
import com.belmenix.tokfm.data.api.dao.DownloadPodcastDao
import com.belmenix.tokfm.data.api.dao.FavouriteProgramDao
import com.belmenix.tokfm.data.api.dao.LastSearchedTagsDao
import com.belmenix.tokfm.data.api.dao.PlayedPodcastDao
import com.belmenix.tokfm.data.api.dao.PlayedPodcastRemoveDao
import com.belmenix.tokfm.data.api.dao.PlaylistDao

import app.db.BreakingNewsDbEntity
import app.db.DownloadPodcastDbEntity
import app.db.FavouriteProgramEntity
import app.db.LastSearchedTagEntity
import app.db.PlayedPodcastEntity
import app.db.PlaylistEntity

/**
 * Room checks the stored schema identity when it opens the database, so changing an entity's
 * columns without raising version 16 makes the open fail. exportSchema = false keeps Room from
 * writing schema JSON files.
 */
@Database(
        entities = [
            BreakingNewsDbEntity::class,
            DownloadPodcastDbEntity::class,
            PlayedPodcastEntity::class,
            PlaylistEntity::class,
            FavouriteProgramEntity::class,
            LastSearchedTagEntity::class
        ], version = 16, exportSchema = false
)
/**
 * These converters apply to every entity and DAO here, which lets fields that SQLite cannot hold
 * directly be stored.
 */
@TypeConverters(ImageConverter::class, TagsConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun breakingNewsDao(): BreakingNewsDao

    abstract fun downloadPodcastDao(): DownloadPodcastDao

    abstract fun playlistDao(): PlaylistDao

    abstract fun playedPodcastDao(): PlayedPodcastDao

    abstract fun playedPodcastRemoveDao(): PlayedPodcastRemoveDao

    abstract fun favouriteProgramDao(): FavouriteProgramDao

    abstract fun lastSearchedTagsDao(): LastSearchedTagsDao

    /*
     * Other names callers use for the DAOs above.
     */
    fun lastSearchedTagDao(): LastSearchedTagsDao = lastSearchedTagsDao()

    /**
     * This method delegates instead of being abstract, so Room generates nothing for it and each
     * alias reaches the same DAO.
     */
    fun searchHistoryDao(): LastSearchedTagsDao = lastSearchedTagsDao()

    fun podcastDao(): DownloadPodcastDao = downloadPodcastDao()
}
