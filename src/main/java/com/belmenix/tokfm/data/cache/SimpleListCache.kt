/*
 * Items are added one at a time and read as a snapshot List or observed as LiveData.
 */
package com.belmenix.tokfm.data.cache

import androidx.lifecycle.LiveData

interface SimpleListCache<T> {
    fun getAll(): LiveData<List<T>>
    fun getList(): List<T>
    fun add(item: T)
    fun invalidate()
}
