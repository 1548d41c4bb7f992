/*
 * Wraps each observer so it receives one value and is then removed; later values reach only
 * observers registered afterwards.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Each observer is removed after it has received its first value.
 */
class SingleEventLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    /**
     * Assigning value here is synchronous and so needs the main thread.
     */
    constructor(value: T) {
        this.value = value
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, SingleEventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(SingleEventObserver(observer))
    }

    private inner class SingleEventObserver(private val associatedObserver: Observer<in T>) : Observer<T> {

        override fun onChanged(value: T) {
            // Delivers first and then removes the wrapper, so the wrapped observer gets exactly
            // one value.
            associatedObserver.onChanged(value)
            removeObserver(this)
        }
    }
}
