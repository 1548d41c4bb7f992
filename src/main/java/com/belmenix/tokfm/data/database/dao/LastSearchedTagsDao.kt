/*
 * Room DAO over last_searched_tags_table that reads all tags ordered by id ascending as a paging
 * factory, a list or LiveData, inserts one tag, or clears the table.
 */
package com.belmenix.tokfm.data.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.db.LastSearchedTagEntity

@Dao
interface LastSearchedTagsDao {

    @Query("SELECT * FROM last_searched_tags_table ORDER BY id ASC")
    fun getAll(): DataSource.Factory<Int, LastSearchedTagEntity>

    @Query("SELECT * FROM last_searched_tags_table ORDER BY id ASC")
    fun getAllAsList(): List<LastSearchedTagEntity>

    @Query("SELECT * FROM last_searched_tags_table ORDER BY id ASC")
    fun getAllLiveData(): LiveData<List<LastSearchedTagEntity>>

    /**
     * With REPLACE, a tag whose primary key already exists overwrites the stored row instead of
     * raising a constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentlySearchTagEntity: LastSearchedTagEntity)

    @Query("DELETE FROM last_searched_tags_table")
    fun deleteAll()
}
