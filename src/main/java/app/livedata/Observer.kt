/*
 * Registers lifecycle-bound observers that skip values equal to the last one delivered. The
 * Observer-taking overload is routed through the lambda one.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeDistinct(owner: LifecycleOwner, observer: Observer<T>) {
    observeDistinct(owner) { observer.onChanged(it) }
}

fun <T> LiveData<T>.observeDistinct(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, createObserver(observer))
}

/** An observer that passes on only values that differ from the previous one. */
fun <T> createObserver(observer: (T) -> Unit): Observer<T> =
    object : Observer<T> {
        var lastValue: T? = null
        override fun onChanged(value: T) {
            // lastValue starts as null, so a first value of null is dropped. The comparison uses
            // ==, so equal but distinct objects also count as repeats.
            if (lastValue == value) return
            lastValue = value
            observer.invoke(value)
        }
    }
