/*
 * Generic Room DAO base whose insert replaces any conflicting row and whose delete removes the
 * given entity.
 */
package com.belmenix.tokfm.data.database.dao.base

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T)

    @Delete
    fun delete(entity: T)
}
