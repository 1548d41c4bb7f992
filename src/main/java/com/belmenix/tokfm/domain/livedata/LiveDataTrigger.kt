package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers

/**
 * Emits one value on Dispatchers.Main once the LiveData becomes active.
 */
fun <T> liveDataOf(value: T): LiveData<T> = liveData(Dispatchers.Main) {
    emit(value)
}
