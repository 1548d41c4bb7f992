/*
 * Room access to table_favourite_program. It gives BaseDao's generic insert and delete their Room
 * annotations and adds a bulk delete, full reads as a list or observable list, and lookup by
 * string id.
 */
package com.belmenix.tokfm.data.api.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belmenix.tokfm.data.api.dao.base.BaseDao

import app.db.FavouriteProgramEntity

@Dao
interface FavouriteProgramDao : BaseDao<FavouriteProgramEntity> {

    /**
     * Adding a favourite that is already stored overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(favouriteProgramEntity: FavouriteProgramEntity)

    @Delete
    override fun delete(favouriteProgramEntity: FavouriteProgramEntity)

    @Query("DELETE FROM table_favourite_program")
    fun deleteAll()

    @Query("SELECT * FROM table_favourite_program")
    fun getAll(): List<FavouriteProgramEntity>

    @Query("SELECT * FROM table_favourite_program")
    fun getAllLiveData(): LiveData<List<FavouriteProgramEntity>>

    /**
     * Returns null when the id is not stored.
     */
    @Query("SELECT * FROM table_favourite_program WHERE id = :id")
    fun get(id: String): FavouriteProgramEntity?
}
