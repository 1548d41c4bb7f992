/*
 * Room DAO for breaking_news_table that reads single rows by id, lists all rows with the highest
 * id first as a paging factory, a list or LiveData, and inserts or deletes rows.
 */
package com.belmenix.tokfm.data.database.dao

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
     * This is a blocking query, and by default Room rejects it on the main thread; getLiveData
     * runs the same lookup asynchronously.
     */
    @Query("SELECT * FROM breaking_news_table WHERE id == :id LIMIT 1")
    fun get(id: Int): BreakingNewsDbEntity

    @Query("SELECT * FROM breaking_news_table WHERE id == :id LIMIT 1")
    fun getLiveData(id: Int): LiveData<BreakingNewsDbEntity>

    /**
     * The DataSource.Factory lets a paged list load rows in position-keyed chunks instead of all
     * rows at once.
     */
    @Query("SELECT * FROM breaking_news_table ORDER BY id DESC")
    fun getAll(): DataSource.Factory<Int, BreakingNewsDbEntity>

    @Query("SELECT * FROM breaking_news_table ORDER BY id DESC")
    fun getAllList(): List<BreakingNewsDbEntity>

    @Query("SELECT * FROM breaking_news_table ORDER BY id DESC")
    fun getAllLiveData(): LiveData<List<BreakingNewsDbEntity>>

    /**
     * REPLACE deletes any row with the same primary key and then inserts, so re-inserting an item
     * updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(news: BreakingNewsDbEntity)

    @Delete
    fun delete(news: BreakingNewsDbEntity)

    @Query("DELETE FROM breaking_news_table")
    fun deleteAll()
}
