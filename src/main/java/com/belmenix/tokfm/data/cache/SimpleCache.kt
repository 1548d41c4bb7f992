/*
 * Holds one value of T, read directly as a nullable T or observed through LiveData, plus
 * invalidate.
 */
package com.belmenix.tokfm.data.cache

import androidx.lifecycle.LiveData

interface SimpleCache<T> {
    fun getLiveData(): LiveData<T>
    fun put(value: T)
    fun get(): T?
    fun invalidate()
}
