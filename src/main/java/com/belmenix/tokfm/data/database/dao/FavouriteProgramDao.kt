/*
 * Room DAO for favourite_programs_table that looks up a row by pid, reads the whole table as a
 * list or LiveData, and implements BaseDao insert and delete with Room annotations.
 */
package com.belmenix.tokfm.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.database.dao.base.BaseDao

import app.db.FavouriteProgramEntity

@Dao
interface FavouriteProgramDao : BaseDao<FavouriteProgramEntity> {

    @Query("SELECT * FROM favourite_programs_table WHERE pid == :id LIMIT 1")
    fun get(id: String): FavouriteProgramEntity

    /**
     * With no ORDER BY, rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM favourite_programs_table")
    fun getAll(): List<FavouriteProgramEntity>

    @Query("SELECT * FROM favourite_programs_table")
    fun getAllLiveData(): LiveData<List<FavouriteProgramEntity>>

    /**
     * REPLACE makes re-adding a favourite whose primary key already exists overwrite the stored
     * row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(programEntity: FavouriteProgramEntity)

    @Delete
    override fun delete(programEntity: FavouriteProgramEntity)

    @Query("DELETE FROM favourite_programs_table")
    fun deleteAll()
}
