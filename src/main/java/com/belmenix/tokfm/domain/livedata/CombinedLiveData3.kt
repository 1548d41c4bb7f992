/*
 * Merges three sources with combine, staying silent until all three have delivered, then emitting
 * a new combined value whenever any one changes.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Emits the combined value once all three sources have delivered a value.
 */
@Suppress("UNCHECKED_CAST")
class CombinedLiveData3<T, K, L, S>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    source3: LiveData<L>,
    private val combine: (data1: T, data2: K, data3: L) -> S
) : MediatorLiveData<S>() {

    /**
     * Each flag is kept apart from its stored value, so a null value from a source still counts as
     * delivered.
     */
    private var hasFirst = false
    private var firstValue: T? = null

    private var hasSecond = false
    private var secondValue: K? = null

    private var hasThird = false
    private var thirdValue: L? = null


    init {
        super.addSource(source1, Observer { value: T ->
            firstValue = value
            hasFirst = true

            // Example: 1 and 2 arrive from the first two sources with no output; 3 from the third
            // emits combine(1, 2, 3); a later 4 here gives combine(4, 2, 3).
            if (hasSecond && hasThird) setValue(combine.invoke(value, secondValue as K, thirdValue as L))
        })

        super.addSource(source2, Observer { value: K ->
            secondValue = value
            hasSecond = true

            if (hasFirst && hasThird) setValue(combine.invoke(firstValue as T, value, thirdValue as L))
        })

        super.addSource(source3, Observer { value: L ->
            thirdValue = value
            hasThird = true

            if (hasFirst && hasSecond) setValue(combine.invoke(firstValue as T, secondValue as K, value))
        })
    }

    /**
     * The set of sources is fixed, so both of these overrides throw UnsupportedOperationException.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemove: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
