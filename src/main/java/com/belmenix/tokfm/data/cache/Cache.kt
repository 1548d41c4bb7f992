/*
 * Keyed cache contract: put and remove per key, observe one value or all values through LiveData.
 */
package com.belmenix.tokfm.data.cache

import androidx.lifecycle.LiveData

interface Cache<K, V> {

    fun put(key: K, value: V)

    fun get(key: K): LiveData<V>

    fun getAll(): LiveData<Collection<V>>

    fun remove(key: K)

    fun invalidate()
}
