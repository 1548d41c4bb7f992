package com.belmenix.tokfm.data.api.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the zipper's result once both sources have delivered a value since the last emission
 * and both latest values are non-null.
 */
fun <T1, T2, R> zip(
    src1: LiveData<T1>,
    src2: LiveData<T2>,
    zipper: (T1, T2) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()

    var first: T1? = null
    var second: T2? = null
    // Flags track arrival apart from values, so a null delivery counts as arriving but blocks
    // emission.
    var firstSet = false
    var secondSet = false

    fun emitIfReady() {
        if (firstSet && secondSet && first != null && second != null) {
            result.value = zipper(first!!, second!!)
            // Values are kept after emitting; only the flags reset, so both sources must deliver
            // again.
            firstSet = false
            secondSet = false
        }
    }

    result.addSource(src1) { value ->
        first = value
        firstSet = true
        emitIfReady()
    }

    result.addSource(src2) { value ->
        second = value
        secondSet = true
        emitIfReady()
    }

    return result
}
