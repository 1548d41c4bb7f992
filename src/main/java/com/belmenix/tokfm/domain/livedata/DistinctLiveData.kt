/*
 * Passes a value to super.setValue only when it differs by equals from the last one passed, so
 * repeated equal values are dropped.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.MediatorLiveData

/**
 * Trigger only when value differ from previous
 */
open class DistinctLiveData<T> : MediatorLiveData<T>() {

    private var value: T? = null

    override fun setValue(newValue: T) {
        if (value != newValue) {
            value = newValue
            super.setValue(newValue)
        }
    }
}
