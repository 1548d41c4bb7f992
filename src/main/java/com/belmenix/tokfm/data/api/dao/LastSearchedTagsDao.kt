/*
 * Room access to table_last_searched_tags. Tags are inserted with replace-on-conflict and read
 * back as a paged source with the highest id first, a plain list or an observable list. deleteAll
 * clears them all.
 */
package com.belmenix.tokfm.data.api.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.db.LastSearchedTagEntity

@Dao
interface LastSearchedTagsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(lastSearchedTags: LastSearchedTagEntity)

    @Query("SELECT * FROM table_last_searched_tags ORDER BY id DESC")
    fun getAll(): DataSource.Factory<Int, LastSearchedTagEntity>

    @Query("SELECT * FROM table_last_searched_tags")
    fun getAllAsList(): List<LastSearchedTagEntity>

    @Query("SELECT * FROM table_last_searched_tags")
    fun getAllLiveData(): LiveData<List<LastSearchedTagEntity>>

    @Query("DELETE FROM table_last_searched_tags")
    fun deleteAll()

}
