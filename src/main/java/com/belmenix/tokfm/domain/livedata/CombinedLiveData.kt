/*
 * Merges two sources through combine, staying silent until each has delivered once, then
 * re-emitting on every later change from either side.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Combine two live data. Trigger with combined value when both values are available.
 */
@Suppress("UNCHECKED_CAST")
class CombinedLiveData<T, K, S>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    private val combine: (data1: T, data2: K) -> S
) : MediatorLiveData<S>() {

    /**
     * The has flags, not null checks, mark readiness, so a null value from a source still counts.
     */
    private var hasFirst = false
    private var firstValue: T? = null

    private var hasSecond = false
    private var secondValue: K? = null

    init {
        // Example: source1 emits 1, nothing; source2 emits 2, combine(1, 2); source1 emits 3,
        // combine(3, 2).
        super.addSource(source1, Observer { value: T ->
            firstValue = value
            hasFirst = true

            if (hasSecond) setValue(combine.invoke(value, secondValue as K))
        })

        super.addSource(source2, Observer { value: K ->
            secondValue = value
            hasSecond = true

            if (hasFirst) setValue(combine.invoke(firstValue as T, value))
        })
    }

    /**
     * The sources are fixed at construction, so adding or removing throws
     * UnsupportedOperationException.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemove: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
