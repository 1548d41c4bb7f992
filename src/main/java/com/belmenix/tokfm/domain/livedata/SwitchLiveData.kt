package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Forwards the values of the LiveData obtained from the source provider
 */
class SwitchLiveData<T : Any?>(
    private val source: () -> LiveData<T>
) : MediatorLiveData<T>() {

    /**
     * The provider is invoked once, at construction. Later values come from that one source.
     */
    private var currentSource: LiveData<T> = source.invoke()

    init {
        addSource(currentSource, Observer(::observer))
    }

    private fun observer(value: T) {
        setValue(value)
    }
}
