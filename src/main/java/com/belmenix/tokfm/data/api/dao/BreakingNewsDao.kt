/*
 * Room data-access interface for table_breaking_news_data. Rows are written with
 * replace-on-conflict and read back in four forms: a plain list, a paged source with the highest
 * id first, an observable list, or a single row by id.
 */
package com.belmenix.tokfm.data.api.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.db.BreakingNewsDbEntity

@Dao
interface BreakingNewsDao {

    /**
     * A row that clashes with an existing key replaces the stored one instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(breakingNews: BreakingNewsDbEntity)

    @Query("SELECT * FROM table_breaking_news_data")
    fun getAllList(): List<BreakingNewsDbEntity>

    @Query("SELECT * FROM table_breaking_news_data ORDER BY id DESC")
    fun getAll(): DataSource.Factory<Int, BreakingNewsDbEntity>

    @Delete
    fun delete(breakingNews: BreakingNewsDbEntity)

    @Query("SELECT * FROM table_breaking_news_data")
    fun getAllLiveData(): LiveData<List<BreakingNewsDbEntity>>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM table_breaking_news_data WHERE id = :id")
    fun get(id: Int): BreakingNewsDbEntity?

    @Query("SELECT * FROM table_breaking_news_data WHERE id = :id")
    fun getLiveData(id: Int): LiveData<BreakingNewsDbEntity?>

    @Query("DELETE FROM table_breaking_news_data")
    fun deleteAll()
}
