/*
 * Holds back values until every added source has delivered at least once, but still stores the
 * latest one; after that, values pass through the DistinctLiveData filter.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Trigger only when all combined LiveData had already value
 */
class AllSourcesReadyLiveData<T> : DistinctLiveData<T>() {

    private var latestValue: T? = null

    /**
     * Returns the latest value given, even one still held back from observers.
     */
    override fun getValue(): T? = latestValue
    override fun setValue(newValue: T) {
        this.latestValue = newValue
        // With no sources added, any() is false, so values are forwarded at once.
        if (sourcesReady.values.any { !it }) return

        super.setValue(newValue)
    }

    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        super.addSource(source, object : Observer<S> {

            init {
                sourcesReady[this] = false
            }

            override fun onChanged(value: S) {
                sourcesReady[this] = true
                onChanged.onChanged(value)
            }
        })
    }

    private val sourcesReady = HashMap<Observer<*>, Boolean>()
}
