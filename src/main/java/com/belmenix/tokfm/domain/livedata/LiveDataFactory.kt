/*
 * Builds a LiveData that already holds a value; of sets it synchronously, which LiveData allows
 * only on the main thread, while ofPosted posts it for later delivery.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LiveDataFactory {

    companion object {

        fun <T> ofPosted(value: T): LiveData<T> {
            val liveData = MutableLiveData<T>()
            liveData.postValue(value)
            return liveData
        }

        fun <T> of(value: T): LiveData<T> {
            val liveData = MutableLiveData<T>()
            liveData.value = value
            return liveData
        }
    }
}
