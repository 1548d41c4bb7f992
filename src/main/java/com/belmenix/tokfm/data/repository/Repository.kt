/*
 * Generic contract to read, replace, clear and observe one stored value.
 */
package com.belmenix.tokfm.data.repository

import androidx.lifecycle.LiveData

interface Repository<T> {

    fun get(): T

    fun update(data: T)

    fun delete()

    fun createLiveData(): LiveData<T>
}
